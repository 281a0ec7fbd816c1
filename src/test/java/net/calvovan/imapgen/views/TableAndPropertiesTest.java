/*
 * Edits the one-planet V3 map through the planet table's own cell editors and through the
 * properties tab's Add, Edit and Remove buttons, then checks both the map and the tables. Table
 * edits finish synchronously on the event thread. The property buttons open modal dialogs, so they
 * go through GuiFixture.run, with steps that type into the dialog and press one of its buttons.
 * GuiFixture.MESSAGES is static and shared by every test, so it is cleared before the text it
 * collects is checked.
 */
package net.calvovan.imapgen.views;

import static net.calvovan.imapgen.views.GuiFixture.click;
import static net.calvovan.imapgen.views.GuiFixture.find;
import static net.calvovan.imapgen.views.GuiFixture.message;
import static net.calvovan.imapgen.views.GuiFixture.step;
import static net.calvovan.imapgen.views.GuiFixture.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;

import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import net.calvovan.imapgen.map.Planet;
import net.calvovan.imapgen.map.V3Map;
import net.calvovan.imapgen.map.V4Map;
import net.calvovan.imapgen.map.V4Planet;
import net.calvovan.imapgen.views.GuiFixture.Answer;
import net.calvovan.imapgen.views.GuiFixture.Step;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Editing planets in the planet table's cells, and adding, editing and removing map properties in
 * the properties view.
 */
public class TableAndPropertiesTest {

    private GuiFixture myGui;
    /**
     * The column 2 and 3 edits start from this location, and the refused edits must leave it
     * unchanged.
     */
    private Planet myPlanet = new Planet(new Point(1100, 1200), "A");

    @Before
    public void setUp() throws Exception {
        myGui = GuiFixture.open();
        V3Map map = new V3Map();
        map.addPlanet(myPlanet);
        myGui.setMap(map);
    }

    @After
    public void tearDown() throws Exception {
        myGui.close();
    }

    /** Edits a cell of the planet table with its own editor. */
    private void edit(final int pColumn, final String pValue) throws Exception {
        final JTable table = (JTable) find(myGui.frame.getContentPane(), PlanetTableView.class);
        GuiFixture.onEdt(new Runnable() {
            public void run() {
                // Row 0 is the only planet in either map these tests load.
                table.editCellAt(0, pColumn);
                Component editor = table.getEditorComponent();
                if (editor instanceof JComboBox) {
                    // picking a star ends the edit by itself
                    ((JComboBox) editor).setSelectedItem(pValue);
                } else {
                    ((JTextField) editor).setText(pValue);
                    // stopCellEditing hands the typed text to the table, as pressing Enter would;
                    // without it the value would stay in the editor.
                    table.getCellEditor().stopCellEditing();
                }
            }
        });
    }

    @Test
    public void cellEditsChangeNameLocationAndStar() throws Exception {
        // Columns 1 to 3 hold name, x and y, so these three edits rename the planet and move it to
        // (2100,2200).
        edit(1, "Alpha");
        edit(2, "2100");
        edit(3, "2200");
        assertEquals("Alpha", myGui.map().getPlanet(0).name);
        assertEquals(new Point(2100, 2200), myGui.map().getPlanet(0).location);
        // The star column 4 needs a V4 map; its rect is set so that the planet at (10,10) lies
        // inside it.
        V4Map map = new V4Map();
        map.setRect(new Rectangle(0, 0, 1000, 1000));
        map.addPlanet(new V4Planet(new Point(10, 10), "S", 0));
        myGui.setMap(map);
        // The map is marked saved just before the edit, so isSaved turning false can come only
        // from the star edit.
        myGui.model.setSaved();
        edit(4, "Orange");
        // Choosing "Orange" in the combo box stores star index 5.
        assertEquals(5, ((V4Planet) map.getPlanet(0)).star);
        assertFalse("a star edit is a change to save", myGui.model.isSaved());
    }

    @Test
    public void locationOutsideTheMapOrNotANumberIsRefused() throws Exception {
        // x 3500 lies outside the map and "twelve" is not a number; both edits are dropped and the
        // planet stays at (1100,1200).
        edit(2, "3500");
        edit(3, "twelve");
        assertEquals(new Point(1100, 1200), myGui.map().getPlanet(0).location);
    }

    private PropertiesView view() {
        return (PropertiesView) find(myGui.frame.getContentPane(), PropertiesView.class);
    }

    /** Clicks a button of the properties view while the steps answer the dialogs. */
    private void property(final String pButton, Step... pSteps) throws Exception {
        final PropertiesView view = view();
        // The view sits in a JTabbedPane and click presses only buttons that are showing, so the
        // action selects the view's tab before clicking; both run on the event thread while the
        // steps answer the dialog.
        GuiFixture.run(new Runnable() {
            public void run() {
                ((JTabbedPane) view.getParent()).setSelectedComponent(view);
                click(view, pButton);
            }
        }, pSteps);
    }

    /**
     * Types the name and then the value into the PropertyDialog's text fields, in order; a null
     * name leaves the name field untouched, which Edit uses to change only the value.
     */
    private static Step fill(final String pName, final String pValue, final String pButton) {
        return step(PropertyDialog.class, new Answer() {
            public void answer(Window pDialog) {
                type(pDialog, pName, pValue);
                click(pDialog, pButton);
            }
        });
    }

    /** Selects the properties table's row of a property and returns its value there. */
    private String selectRow(String pName) throws Exception {
        final JTable table = (JTable) find(view(), JTable.class);
        for (int i = 0; i < table.getRowCount(); i++) {
            if (pName.equals(table.getValueAt(i, 0))) {
                final int row = i;
                GuiFixture.onEdt(new Runnable() {
                    public void run() {
                        table.setRowSelectionInterval(row, row);
                    }
                });
                return (String) table.getValueAt(i, 1);
            }
        }
        // Column 0 holds names and column 1 values; null means no row has that name, which the
        // last assertion uses to confirm removal.
        return null;
    }

    @Test
    public void propertiesAreAddedEditedAndRemoved() throws Exception {
        // Add with OK stores the property in the map and shows it as a table row.
        property("Add", fill("color", "blue", "OK"));
        assertEquals("blue", myGui.map().getMapProperty("color"));
        assertEquals("blue", selectRow("color"));
        // Edit and Remove act on the selected row, which selectRow left on color.
        property("Edit", fill(null, "red", "OK"));
        assertEquals("red", myGui.map().getMapProperty("color"));
        assertEquals("red", selectRow("color"));
        // Cancel in either dialog leaves the map as it was: color stays red and size is never
        // added.
        property("Edit", fill(null, "green", "Cancel"));
        property("Add", fill("size", "big", "Cancel"));
        assertEquals("red", myGui.map().getMapProperty("color"));
        assertNull(myGui.map().getMapProperty("size"));
        GuiFixture.MESSAGES.clear();
        // The row for color is still selected from the previous selectRow; Remove asks for
        // confirmation in an option pane, and message records its text and answers Yes.
        property("Remove", message("Yes"));
        assertEquals("Do you really want to remove the map property color?", GuiFixture.MESSAGES.get(0));
        assertNull(myGui.map().getMapProperty("color"));
        assertNull(selectRow("color"));
    }
}
