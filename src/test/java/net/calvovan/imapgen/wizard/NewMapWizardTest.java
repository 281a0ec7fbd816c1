/*
 * Runs File > New through the frame's MapNew command, scripting each wizard step and each creator
 * dialog with GuiFixture steps in the order they open, then checks the model's new map with
 * assertMap. The wizard's first step picks a format, its second a creator, and its third takes
 * name and author before the creator opens its own dialogs. Planet positions are checked against
 * one shape per creator, in map coordinates. The last test calls NewMapWizard.showWizard directly
 * with a creator that throws, to check the error shown and the null result.
 */
package net.calvovan.imapgen.wizard;

import static net.calvovan.imapgen.views.GuiFixture.click;
import static net.calvovan.imapgen.views.GuiFixture.choose;
import static net.calvovan.imapgen.views.GuiFixture.find;
import static net.calvovan.imapgen.views.GuiFixture.message;
import static net.calvovan.imapgen.views.GuiFixture.step;
import static net.calvovan.imapgen.views.GuiFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Window;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Hashtable;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JList;

import net.calvovan.imapgen.map.AbstractMapCreator;
import net.calvovan.imapgen.map.Map;
import net.calvovan.imapgen.map.Planet;
import net.calvovan.imapgen.map.V3Map;
import net.calvovan.imapgen.views.ClusterMapDialog;
import net.calvovan.imapgen.views.GuiFixture;
import net.calvovan.imapgen.views.GuiFixture.Answer;
import net.calvovan.imapgen.views.GuiFixture.Step;
import net.calvovan.imapgen.views.SquareMapCreatorDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * File > New: the wizard's three steps and each map creator's dialogs make a map of the entered
 * size and planet count, carrying the entered properties.
 */
public class NewMapWizardTest {

    private GuiFixture myGui;

    @Before
    public void setUp() throws Exception {
        myGui = GuiFixture.open();
    }

    @After
    public void tearDown() throws Exception {
        myGui.close();
    }

    /** Picks a list entry in the wizard's current step and presses a button. */
    static Step pick(final String pEntry, final String pButton) {
        // The same helper serves the format and creator steps, since each shows a JList in the
        // NewMapWizard window.
        return step(NewMapWizard.class, new Answer() {
            public void answer(Window pDialog) {
                ((JList) find(pDialog, JList.class)).setSelectedValue(pEntry, true);
                click(pDialog, pButton);
            }
        });
    }

    /** Enters the map name and author in step 3 and creates the map. */
    static Step properties(final String pName, final String pAuthor) {
        return step(NewMapWizard.class, new Answer() {
            public void answer(Window pDialog) {
                // Name and author go into the first two text fields of step 3; assertMap expects
                // them back as the name and author-name properties.
                type(pDialog, pName, pAuthor);
                click(pDialog, "Next >>");
            }
        });
    }

    /** Fills the size and planets dialog and presses OK. */
    static Step size(final String... pValues) {
        // Values fill the dialog's text fields in order: width, height, planet count, minimum
        // distance and border; a null keeps that field's current text.
        return step(SquareMapCreatorDialog.class, new Answer() {
            public void answer(Window pDialog) {
                type(pDialog, pValues);
                click(pDialog, "OK");
            }
        });
    }

    /** Asserts the map's class, size, planet count, properties and that all planets lie in the shape. */
    private void assertMap(Class pClass, Dimension pSize, int pPlanets, String pCreator, Shape pShape) {
        Map map = myGui.map();
        assertEquals(pClass, map.getClass());
        assertEquals(pSize, map.getSize());
        assertEquals(pPlanets, map.getNumPlanets());
        assertEquals("Test Map", map.getMapProperty("name"));
        assertEquals("Tester", map.getMapProperty("author-name"));
        // Each map must also carry its creator's class name in creator-plugin.
        assertEquals(pCreator, map.getMapProperty("creator-plugin"));
        for (int i = 0; i < map.getNumPlanets(); i++) {
            Planet p = map.getPlanet(i);
            assertTrue(p + " outside", pShape.contains(p.location));
        }
    }

    @Test
    public void classicMapHasEnteredSizePlanetsAndDistances() throws Exception {
        // Back returns to the first step, where another format is chosen
        myGui.command("MapNew", pick("VGA Planets 4", "Next >>"), click(NewMapWizard.class, "<< Back"),
            pick("VGA Planets 3 [Simple]", "Next >>"), pick("Classic", "Next >>"),
            properties("Test Map", "Tester"), size("1000", "800", "120", "30", "50"));
        // V3 maps are centred on (2000,2000)
        assertMap(V3Map.class, new Dimension(1000, 800), 120, "net.calvovan.imapgen.map.ClassicMapCreator",
            new Rectangle(1550, 1650, 900, 700));
        // The rectangle above is the 1000 by 800 map centred on (2000,2000), x 1500 to 2500 and y
        // 1600 to 2400, shrunk by the 50 border on each side. Every pair of the 120 planets, 7140
        // pairs in all, must be at least the entered 30 apart.
        for (int i = 0; i < 120; i++) {
            for (int j = i + 1; j < 120; j++) {
                assertTrue(myGui.map().getPlanet(i).location.distance(myGui.map().getPlanet(j).location) >= 30);
            }
        }
    }

    @Test
    public void roundMapPlacesPlanetsInsideTheCircle() throws Exception {
        // MESSAGES may still hold text from earlier tests, so it is cleared first.
        GuiFixture.MESSAGES.clear();
        // After OK on the option pane, the second size step fills only the border, 10, and the
        // nulls keep the values typed before. The check circle is centred on (500,500) with radius
        // 491, one unit beyond the 490 that a border of 10 leaves.
        myGui.command("MapNew", pick("VGA Planets 4", "Next >>"), pick("Round", "Next >>"),
            properties("Test Map", "Tester"), size("1000", "1000", "300", "0", "500"), message("OK"),
            size(null, null, null, null, "10"));
        // the border must leave room for planets, and the dialog stays open until it does
        assertEquals("[Min. Border Distance must be a whole number in the range (0 - 499).]",
            GuiFixture.MESSAGES.toString());
        // V4 maps start at the origin
        assertMap(net.calvovan.imapgen.map.V4Map.class, new Dimension(1000, 1000), 300,
            "net.calvovan.imapgen.map.RoundMapCreator", new Ellipse2D.Double(9, 9, 982, 982));
    }

    @Test
    public void clusterMapPlacesPlanetsInsideAndOutsideClusters() throws Exception {
        // Size values give a 1200 by 1200 map with 200 planets, minimum distance 5 and no border;
        // the ClusterMapDialog's four text fields are filled in order before OK.
        myGui.command("MapNew", pick("VGA Planets 3 [Simple]", "Next >>"), pick("Clusters", "Next >>"),
            properties("Test Map", "Tester"), size("1200", "1200", "200", "5", "0"),
            step(ClusterMapDialog.class, new Answer() {
                public void answer(Window pDialog) {
                    type(pDialog, "3", "100", "150", "20");
                    click(pDialog, "OK");
                }
            }));
        // The rectangle (1400,1400,1200,1200) is the whole map centred on (2000,2000), since the
        // border is 0.
        assertMap(V3Map.class, new Dimension(1200, 1200), 200, "net.calvovan.imapgen.map.ClusterMapCreator",
            new Rectangle(1400, 1400, 1200, 1200));
    }

    @Test
    public void imageMapPlacesPlanetsOnTheLitPixels() throws Exception {
        // A black 600 by 400 image with a white 200 by 100 block at (100,50); every planet must
        // land inside that block.
        BufferedImage image = new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(100, 50, 200, 100);
        // Written as a PNG temp file so that the chooser step can pick it; the null filter leaves
        // the chooser's current filter unchanged.
        File file = File.createTempFile("shape", ".png");
        ImageIO.write(image, "png", file);
        // The size step asks for 40 planets, minimum distance 3 and no border.
        myGui.command("MapNew", pick("VGA Planets 4", "Next >>"), pick("Image", "Next >>"),
            properties("Test Map", "Tester"), choose(file, null), size(null, null, "40", "3", "0"));
        // the size defaults to the image's
        assertMap(net.calvovan.imapgen.map.V4Map.class, new Dimension(600, 400), 40,
            "net.calvovan.imapgen.map.ImageMapCreator", new Rectangle(100, 50, 200, 100));
        file.delete();
    }

    @Test
    public void cancelKeepsTheMap() throws Exception {
        Map before = myGui.map();
        // Two ways out, Cancel in the wizard's first step and Cancel in the creator's size dialog;
        // either way the model must still hold the very same map object.
        myGui.command("MapNew", pick("VGA Planets 4", "Next >>"), click(NewMapWizard.class, "Cancel"));
        myGui.command("MapNew", pick("VGA Planets 4", "Next >>"), pick("Classic", "Next >>"),
            properties("Test Map", "Tester"), click(SquareMapCreatorDialog.class, "Cancel"));
        assertTrue(before == myGui.map());
    }

    /** A map style whose creator fails. */
    public static class FailingCreator extends AbstractMapCreator {
        /**
         * Registers the display name Failing and V4Map as its only supported format, so it is
         * offered as a creator once VGA Planets 4 is chosen.
         */
        public FailingCreator() {
            myClassProperties.put("name", "Failing");
            mySupportedFormats.add("net.calvovan.imapgen.map.V4Map");
        }

        /**
         * Ignores its arguments and always throws, so the wizard's error path is taken.
         */
        public Map create(Dialog pParent, String pFormat, Hashtable pInitialProperties) {
            throw new IllegalStateException("no room for the planets");
        }
    }

    @Test
    public void creatorErrorIsShown() throws Exception {
        GuiFixture.MESSAGES.clear();
        // Seeded with a non-null map, so assertNull shows that showWizard itself returned null.
        final Map[] created = {new V3Map()};
        GuiFixture.run(new Runnable() {
            public void run() {
                // Only one format and this one creator are offered, with empty properties;
                // showWizard runs on the event thread inside run while the steps answer.
                created[0] = NewMapWizard.showWizard(myGui.frame, GuiFixture.vector(new net.calvovan.imapgen.map.V4Map()),
                    GuiFixture.vector(new FailingCreator()), new Properties());
            }
        }, pick("VGA Planets 4", "Next >>"), pick("Failing", "Next >>"), properties("Test Map", "Tester"), message("OK"));
        // The message shown is the exception's toString: its class name followed by its message.
        assertEquals("[java.lang.IllegalStateException: no room for the planets]", GuiFixture.MESSAGES.toString());
        assertNull(created[0]);
    }
}
