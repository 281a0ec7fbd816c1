/*
 * Drives a MainFrame from GuiFixture with a four-planet V3 map and checks that the map view, the
 * planet table and the selection commands read and write the same model selection. Mouse events go
 * straight to MapView.dispatchEvent on the event thread, so nothing depends on screen position or
 * focus. The coordinates used throughout fit a view whose top-left shows map point (1000,1000) and
 * which scales by zoom/100: at zoom 40, B (1500,1200) is drawn at (200,80), and at zoom 50, view
 * point (300,400) becomes map point (1600,1800).
 */
package net.calvovan.imapgen.views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import net.calvovan.imapgen.Constants;
import net.calvovan.imapgen.map.Planet;
import net.calvovan.imapgen.map.V3Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The map view: the Selection menu, selecting with the mouse and in the planet table, zooming and
 * the planet tool.
 */
public class MapViewTest {

    /**
     * A fresh window is opened in setUp and disposed in tearDown, so no window or selection
     * carries over between tests.
     */
    private GuiFixture myGui;
    private V3Map myMap = new V3Map();
    /**
     * Sorted by x, the four planets run D 1020, A 1100, B 1500, C 2000, which is the row order the
     * sorted-table test relies on.
     */
    private Planet myA = new Planet(new Point(1100, 1100), "A");
    private Planet myB = new Planet(new Point(1500, 1200), "B");
    private Planet myC = new Planet(new Point(2000, 2500), "C");
    /** In the corner of the drag rectangle below, outside its ellipse. */
    private Planet myD = new Planet(new Point(1020, 1020), "D");

    @Before
    public void setUp() throws Exception {
        myGui = GuiFixture.open();
        for (Planet p : new Planet[] {myA, myB, myC, myD}) {
            myMap.addPlanet(p);
        }
        // setMap waits on the event thread, so the frame holds this map before any test body
        // starts.
        myGui.setMap(myMap);
    }

    @After
    public void tearDown() throws Exception {
        myGui.close();
    }

    /** Sends a mouse event with view coordinates to the map view. */
    private void mouse(final int pId, final int pX, final int pY, final int pModifiers) throws Exception {
        // dispatchEvent delivers the event to the view's listeners before it returns, so running
        // it through onEdt means the selection is settled when mouse returns.
        final MapView view = myGui.frame.myMapView;
        GuiFixture.onEdt(new Runnable() {
            public void run() {
                // Drag events carry NOBUTTON, with the held button given in BUTTON1_DOWN_MASK, as
                // AWT reports them; press, release and click events report BUTTON1.
                int button = pId == MouseEvent.MOUSE_DRAGGED ? MouseEvent.NOBUTTON : MouseEvent.BUTTON1;
                view.dispatchEvent(new MouseEvent(view, pId, 0, pModifiers, pX, pY, 1, false, button));
            }
        });
    }

    private void click(int pX, int pY, int pModifiers) throws Exception {
        mouse(MouseEvent.MOUSE_CLICKED, pX, pY, pModifiers);
    }

    /**
     * At zoom 100, the press at view (0,0) and the release at (600,300) span map x 1000 to 1600
     * and y 1000 to 1300, a box holding A, B and D but not C; the extra modifiers go only on the
     * drag event.
     */
    private void drag(int pModifiers) throws Exception {
        mouse(MouseEvent.MOUSE_PRESSED, 0, 0, 0);
        mouse(MouseEvent.MOUSE_DRAGGED, 600, 300, InputEvent.BUTTON1_DOWN_MASK | pModifiers);
        mouse(MouseEvent.MOUSE_RELEASED, 600, 300, 0);
    }

    @Test
    public void selectionMenuSelectsClearsAndInverts() throws Exception {
        // Select All gives a Vector in the order the planets were added.
        myGui.command("SelectionSelectAll");
        assertEquals(GuiFixture.vector(myA, myB, myC, myD), myGui.model.getSelection());
        // select passes the bare planet, which Invert still treats as a one-planet selection.
        myGui.select(myA);
        myGui.command("SelectionInvert");
        assertEquals(GuiFixture.vector(myB, myC, myD), myGui.model.getSelection());
        // Inverting the three-planet selection gives a one-element Vector, not the bare planet.
        myGui.command("SelectionInvert");
        assertEquals(GuiFixture.vector(myA), myGui.model.getSelection());
        // Clear leaves null, not an empty Vector.
        myGui.command("SelectionClear");
        assertNull(myGui.model.getSelection());
    }

    @Test
    public void clicksAndDragsSelectPlanets() throws Exception {
        // At zoom 100, B sits at view (500,200), so this click lands 10 pixels off on each axis
        // and still picks B; a plain click stores the bare planet.
        click(490, 210, 0);
        assertTrue(myB == myGui.model.getSelection());
        // Shift adds C, at view (1000,1500), and the selection becomes a Vector.
        click(990, 1490, InputEvent.SHIFT_DOWN_MASK);
        assertEquals(GuiFixture.vector(myB, myC), myGui.model.getSelection());
        // Shift-clicking a planet that is already selected removes it.
        click(490, 210, InputEvent.SHIFT_DOWN_MASK);
        assertEquals(GuiFixture.vector(myC), myGui.model.getSelection());
        // A plain drag replaces the selection with the planets in its box, so the C from the
        // clicks is dropped.
        drag(0);
        assertEquals(GuiFixture.vector(myA, myB, myD), myGui.model.getSelection());
        // With Ctrl, only planets inside the ellipse fitted to the box are kept: centre
        // (1300,1150), radii 300 and 150. D gives (280/300)²+(130/150)² ≈ 0.87+0.75 > 1 and drops
        // out, while A and B each give about 0.56.
        drag(InputEvent.CTRL_DOWN_MASK);
        assertEquals(GuiFixture.vector(myA, myB), myGui.model.getSelection());
    }

    @Test
    public void tableRowsAndModelSelectionFollowEachOtherAlsoWhenSorted() throws Exception {
        final JTable table = (JTable) GuiFixture.find(myGui.frame.getContentPane(), PlanetTableView.class);
        GuiFixture.onEdt(new Runnable() {
            public void run() {
                // In the unsorted table, row 1 is B, the second planet added.
                table.setRowSelectionInterval(1, 1);
            }
        });
        assertTrue(myB == myGui.model.getSelection());
        GuiFixture.onEdt(new Runnable() {
            public void run() {
                // by x: D, A, B, C
                table.getRowSorter().toggleSortOrder(2);
            }
        });
        // the sort keeps the selected planet selected
        assertArrayEquals(new int[] {2}, table.getSelectedRows());
        assertTrue(myB == myGui.model.getSelection());
        GuiFixture.onEdt(new Runnable() {
            public void run() {
                // Rows 0 and 1 of the sorted table are D and A, and the model receives them in
                // that order, so sorted rows are turned into the right planets.
                table.setRowSelectionInterval(0, 1);
            }
        });
        assertEquals(GuiFixture.vector(myD, myA), myGui.model.getSelection());
        // Setting B from the model side selects its sorted row 2, not its unsorted row 1.
        myGui.select(myB);
        assertArrayEquals(new int[] {2}, table.getSelectedRows());
    }

    @Test
    public void zoomCommandsAndZoomBoxSetTheZoom() throws Exception {
        MapView view = myGui.frame.myMapView;
        // find returns the first JComboBox in tree order, which is taken here to be the zoom box.
        final JComboBox box = (JComboBox) GuiFixture.find(myGui.frame.getContentPane(), JComboBox.class);
        // Zoom In from 100 gives 125 and Zoom Out brings it back; Normal Viewing returns 125 to
        // 100.
        myGui.command("ZoomIn");
        assertEquals(125, view.getZoom(), 0);
        assertEquals("125 %", box.getSelectedItem());
        myGui.command("ZoomOut");
        assertEquals(100, view.getZoom(), 0);
        myGui.command("ZoomIn");
        myGui.command("NormalViewing");
        assertEquals(100, view.getZoom(), 0);
        GuiFixture.onEdt(new Runnable() {
            public void run() {
                box.setSelectedItem("50 %");
            }
        });
        assertEquals(50, view.getZoom(), 0);
        // Typed text is read as a percentage and held in range: 80 is taken as it is, 900 drops to
        // MAX_ZOOM and 1 rises to MIN_ZOOM. postActionEvent fires the editor's action, as pressing
        // Enter would.
        String[] typed = {"80", "900", "1"};
        double[] zooms = {80, Constants.MAX_ZOOM, Constants.MIN_ZOOM};
        for (int i = 0; i < typed.length; i++) {
            final String text = typed[i];
            GuiFixture.onEdt(new Runnable() {
                public void run() {
                    JTextField editor = (JTextField) box.getEditor().getEditorComponent();
                    editor.setText(text);
                    editor.postActionEvent();
                }
            });
            assertEquals(zooms[i], view.getZoom(), 0);
        }
        final Dimension viewport = new Dimension();
        GuiFixture.onEdt(new Runnable() {
            public void run() {
                // The viewport size is read in the same event-thread task, just before Best Fit,
                // so it matches the size the zoom is worked out from. Best Fit scales the smaller
                // side to 2000 map units: a 780 by 500 viewport gives 500*100/2000 = 25.
                viewport.setSize(myGui.frame.myMapView.getParent().getSize());
                box.setSelectedItem("Best Fit");
            }
        });
        assertEquals(Math.min(viewport.width, viewport.height) * 100d / 2000, view.getZoom(), 1e-9);
    }

    @Test
    public void translateLocationInvertsTheDrawing() throws Exception {
        final MapView view = myGui.frame.myMapView;
        // Painting into an image at zoom 40 needs no screen, and the pixels can be read back.
        final BufferedImage image = new BufferedImage(900, 900, BufferedImage.TYPE_INT_RGB);
        GuiFixture.onEdt(new Runnable() {
            public void run() {
                view.setZoom(40);
                view.paintComponent(image.createGraphics());
            }
        });
        // B at (1500,1200) is drawn at (200,80)
        assertEquals(Constants.PLANET_COLOR, new Color(image.getRGB(200, 80)));
        // Eight pixels to the right of B's centre is no longer the planet colour, so the colour at
        // (200,80) comes from a small dot at B.
        assertTrue(!Constants.PLANET_COLOR.equals(new Color(image.getRGB(208, 80))));
        // translateLocation maps view (200,80) back to B exactly: 200/0.4+1000 = 1500 and
        // 80/0.4+1000 = 1200.
        assertEquals(myB.location, view.translateLocation(new Point(200, 80)));
    }

    @Test
    public void planetToolAddsAPlanetWhereClickedUpToMaxPlanets() throws Exception {
        // With the planet tool at zoom 50, the click at (300,400) adds a fifth planet at
        // 300*2+1000 = 1600, 400*2+1000 = 1800, stored at index 4.
        myGui.command("ToolPlanet");
        GuiFixture.onEdt(new Runnable() {
            public void run() {
                myGui.frame.myMapView.setZoom(50);
            }
        });
        click(300, 400, 0);
        assertEquals(5, myMap.getNumPlanets());
        assertEquals(new Point(1600, 1800), myMap.getPlanet(4).location);
        V3Map full = new V3Map();
        // Fills a new map up to getMaxPlanets along y=1000, with x rising by one per planet, so
        // one more add must be refused.
        while (full.getNumPlanets() < full.getMaxPlanets()) {
            full.addPlanet(new Planet(new Point(1000 + full.getNumPlanets(), 1000), "P"));
        }
        myGui.setMap(full);
        click(100, 100, 0);
        assertEquals(full.getMaxPlanets(), full.getNumPlanets());
        boolean shown = false;
        // The refusal appears as a label's text in the content pane, not as a dialog, so no step
        // is scripted for it.
        for (Object label : GuiFixture.all(myGui.frame.getContentPane(), JLabel.class)) {
            shown |= "Error: Too many planets!".equals(((JLabel) label).getText());
        }
        assertTrue(shown);
        // With the selection tool, the same click adds nothing and is expected to pick the planet
        // at index 499 for map point (1600,1800).
        myGui.command("ToolSelection");
        click(300, 400, 0);
        assertEquals(full.getMaxPlanets(), full.getNumPlanets());
        assertTrue(full.getPlanet(499) == myGui.model.getSelection());
    }
}
