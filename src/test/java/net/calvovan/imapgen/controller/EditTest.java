/*
 * Each test starts from a V3 map holding A, B and C. It selects planets through GuiFixture, fires
 * edit or rename commands by name, and checks the map's planets by index. Planets are compared by
 * location and name because pasted planets are new objects; identity is asserted only where a
 * planet must stay the very same one. The context-menu and Delete-key tests send synthetic mouse
 * and key events to the MapView on the event thread. The rename tests write name files, as text
 * lines or 20-byte slots, before choosing them.
 */
package net.calvovan.imapgen.controller;

import static net.calvovan.imapgen.views.GuiFixture.choose;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;

import net.calvovan.imapgen.map.Map;
import net.calvovan.imapgen.map.Planet;
import net.calvovan.imapgen.map.V3Map;
import net.calvovan.imapgen.util.Converter;
import net.calvovan.imapgen.views.GuiFixture;
import net.calvovan.imapgen.views.MapView;
import net.calvovan.imapgen.views.PlanetTableView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Edit menu: Delete, Cut, Copy and Paste of the selected planets, also from the map's context menu,
 * and the three ways to rename the planets.
 */
public class EditTest {

    private GuiFixture myGui;
    /**
     * Planets are fields so that tests can select and compare the very objects placed in the map.
     */
    private Planet myA = new Planet(new Point(1100, 1100), "A");
    private Planet myB = new Planet(new Point(1500, 1200), "B");
    private Planet myC = new Planet(new Point(2000, 2500), "C");

    @Before
    public void setUp() throws Exception {
        myGui = GuiFixture.open();
        myGui.setMap(map(myA, myB, myC));
    }

    @After
    public void tearDown() throws Exception {
        myGui.close();
    }

    private static V3Map map(Planet... pPlanets) {
        V3Map map = new V3Map();
        // Planets are added in argument order, so A, B and C get indices 0, 1 and 2.
        for (Planet p : pPlanets) {
            map.addPlanet(p);
        }
        return map;
    }

    private void assertPlanet(int pIndex, Planet pLike) {
        Planet p = myGui.map().getPlanet(pIndex);
        assertEquals(pLike.location, p.location);
        assertEquals(pLike.name, p.name);
    }

    private void assertNames(String... pNames) {
        // Only the first pNames.length planets are checked; later ones may hold any name.
        for (int i = 0; i < pNames.length; i++) {
            assertEquals(pNames[i], myGui.map().getPlanet(i).name);
        }
    }

    @Test
    public void copyPasteAddsSelectedCopiesAtTheSamePlaces() throws Exception {
        myGui.select(GuiFixture.vector(myA, myC));
        myGui.command("EditCopy");
        myGui.command("EditPaste");
        // Paste appends at the end: with A and C copied, three planets become five and the copies
        // take indices 3 and 4.
        assertEquals(5, myGui.map().getNumPlanets());
        assertPlanet(3, myA);
        assertPlanet(4, myC);
        // The copy is a new planet at the same place, not A added a second time.
        assertTrue(myGui.map().getPlanet(3) != myA);
        // The pasted planets become the new selection.
        assertEquals(GuiFixture.vector(myGui.map().getPlanet(3), myGui.map().getPlanet(4)), myGui.model.getSelection());
        // The planet table follows the map and shows five rows as well.
        assertEquals(5, ((JTable) GuiFixture.find(myGui.frame.getContentPane(), PlanetTableView.class)).getRowCount());
    }

    @Test
    public void deleteAndCutRemoveTheSelectionAndPasteRestoresTheCut() throws Exception {
        myGui.select(GuiFixture.vector(myA, myC));
        myGui.command("EditDelete");
        assertEquals(1, myGui.map().getNumPlanets());
        // Deleting A and C leaves B itself, not a copy, at index 0, and the selection is cleared.
        assertTrue(myGui.map().getPlanet(0) == myB);
        assertNull(myGui.model.getSelection());
        myGui.select(myB);
        myGui.command("EditCut");
        assertEquals(0, myGui.map().getNumPlanets());
        assertNull(myGui.model.getSelection());
        // Cut emptied the map; pasting puts back a planet equal to B.
        myGui.command("EditPaste");
        assertEquals(1, myGui.map().getNumPlanets());
        assertPlanet(0, myB);
    }

    @Test
    public void deleteKeyAfterAPressOnTheMapRemovesTheSelection() throws Exception {
        final MapView view = (MapView) GuiFixture.find(myGui.frame.getContentPane(), MapView.class);
        myGui.select(myB);
        GuiFixture.onEdt(new Runnable() {
            public void run() {
                view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, 490, 210, 1, false, MouseEvent.BUTTON1));
            }
        });
        // Focus arrives asynchronously after the press, so this polls up to 100 times at 50 ms,
        // about 5 seconds, before asserting.
        for (int i = 0; i < 100 && !view.isFocusOwner(); i++) {
            Thread.sleep(50);
        }
        assertTrue(view.isFocusOwner());
        GuiFixture.onEdt(new Runnable() {
            public void run() {
                // the key goes where the keyboard focus is, as a typed key does
                Component owner = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
                // The Delete key goes to the focus owner, here the view, and removes the selected
                // B.
                owner.dispatchEvent(new KeyEvent(owner, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
            }
        });
        assertEquals(2, myGui.map().getNumPlanets());
        assertNames("A", "C");
    }

    @Test
    public void pasteIntoAFullMapStopsAtMaxPlanets() throws Exception {
        V3Map map = new V3Map();
        for (int i = 0; i < map.getMaxPlanets() - 1; i++) {
            // Positions step 80 apart in rows of 25, so the max minus one planets never share a
            // point.
            map.addPlanet(new Planet(new Point(1000 + i % 25 * 80, 1000 + i / 25 * 80), "P" + i));
        }
        myGui.setMap(map);
        myGui.select(GuiFixture.vector(map.getPlanet(0), map.getPlanet(1)));
        myGui.command("EditCopy");
        // Only one slot is free, so of the two copied planets only the copy of planet 0 is added,
        // at the last index.
        myGui.command("EditPaste");
        assertEquals(map.getMaxPlanets(), map.getNumPlanets());
        assertPlanet(map.getMaxPlanets() - 1, map.getPlanet(0));
        // A second paste into the full map adds nothing.
        myGui.command("EditPaste");
        assertEquals(map.getMaxPlanets(), map.getNumPlanets());
    }

    /** Right-clicks the map view and returns its context menu. */
    private JPopupMenu contextMenu() throws Exception {
        final MapView view = (MapView) GuiFixture.find(myGui.frame.getContentPane(), MapView.class);
        GuiFixture.onEdt(new Runnable() {
            public void run() {
                // A button-3 click flagged as a popup trigger opens the context menu, which then
                // heads the menu selection path.
                view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, 20, 20, 1, true, MouseEvent.BUTTON3));
            }
        });
        return (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
    }

    private void contextMenu(final String pItem) throws Exception {
        final JPopupMenu menu = contextMenu();
        GuiFixture.onEdt(new Runnable() {
            public void run() {
                GuiFixture.click(menu, pItem);
                // Clearing the path closes the popup, so the next contextMenu call opens a fresh
                // one and finds it at index 0.
                MenuSelectionManager.defaultManager().clearSelectedPath();
            }
        });
    }

    @Test
    public void contextMenuCopiesAndPastes() throws Exception {
        JPopupMenu menu = contextMenu();
        // Before anything is copied in this test, the second menu entry is disabled.
        assertFalse(((JMenuItem) menu.getComponent(1)).isEnabled());
        MenuSelectionManager.defaultManager().clearSelectedPath();
        myGui.select(myB);
        contextMenu("Copy");
        contextMenu("Paste");
        assertEquals(4, myGui.map().getNumPlanets());
        // Copy and Paste from the menu act like the Edit commands: B's copy is appended at index
        // 3.
        assertPlanet(3, myB);
    }

    @Test
    public void namesFromATextFileRenameThePlanetsInOrder() throws Exception {
        File file = File.createTempFile("names", ".txt");
        FileWriter out = new FileWriter(file);
        out.write("Alpha\nBeta\n");
        out.close();
        // Two names for three planets: the lines rename planets in order, and the third keeps C.
        myGui.command("PlanetNamesFromTextFile", choose(file, null));
        file.delete();
        assertNames("Alpha", "Beta", "C");
    }

    /** Writes names into 20-byte space-padded slots. */
    private static void writePlanetNm(File pFile, String... pNames) throws Exception {
        FileOutputStream out = new FileOutputStream(pFile);
        for (String name : pNames) {
            out.write(Converter.stringToByteArray(name, 20));
        }
        out.close();
    }

    @Test
    public void namesFromPlanetNmAreTrimmed() throws Exception {
        // A temp file is swapped for a folder of the same name so that planet.nm can have its
        // exact file name.
        File dir = File.createTempFile("names", "");
        dir.delete();
        dir.mkdir();
        File file = new File(dir, "planet.nm");
        // Four names for three planets: the extra name goes unused, and each name comes back
        // without its slot padding.
        writePlanetNm(file, "Xeno", "Yarn", "Zeta", "Extra");
        myGui.command("PlanetNamesFromPlanetNm", choose(file, null));
        file.delete();
        dir.delete();
        assertNames("Xeno", "Yarn", "Zeta");
    }

    @Test
    public void originalNamesComeFromPlanetNmInTheWorkingDirectory() throws Exception {
        // Five hundred names fill the file, and they differ from A, B and C so the rename is
        // visible.
        String[] names = new String[500];
        for (int i = 0; i < names.length; i++) {
            names[i] = "World " + (i + 1);
        }
        File file = new File("planet.nm");
        writePlanetNm(file, names);
        try {
            // No file is chosen; the command reads planet.nm from the working directory, so the
            // file is removed even if the command fails.
            myGui.command("PlanetNamesOriginal");
        } finally {
            file.delete();
        }
        assertNames("World 1", "World 2", "World 3");
    }
}
