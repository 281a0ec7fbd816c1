package net.calvovan.imapgen.views;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.RowSorterEvent;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import net.calvovan.imapgen.controller.PlanetTableController;
import net.calvovan.imapgen.map.Planet;
import net.calvovan.imapgen.models.MapModel;
import net.calvovan.imapgen.table.DefaultPlanetTableModel;
import net.calvovan.imapgen.table.NumberCellRenderer;
import net.calvovan.swing.table.SortHeaderRenderer;

/**
 * Table of the map's planets. It shows the table model of each new map, sorts by a clicked column
 * header and keeps its selected rows in step with the model's selection.
 */
public class PlanetTableView extends JTable implements Observer {

    private MapModel myMapModel;
    private PlanetTableController myController;

    /**
     * Creates the view and registers it with the model.
     * @param pMapModel the model whose planets are shown
     */
    public PlanetTableView(MapModel pMapModel) {
        myMapModel = pMapModel;
        myMapModel.addObserver(this);
        setDefaultRenderer(Integer.class, new NumberCellRenderer());
        // the controller reads the planet ID from column 0
        getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Sets the controller that receives the row selection.
     * @param pController the controller
     */
    public void setController(PlanetTableController pController) {
        myController = pController;
        getSelectionModel().addListSelectionListener(pController);
    }

    /**
     * Shows a new map's planets, refreshes the rows after a change and selects the rows of the
     * model's selection.
     * @param pModel the model
     * @param pArg the kind of change
     */
    public void update(Observable pModel, Object pArg) {
        myController.lockSelection();
        if ("new map".equals(pArg)) {
            showMap();
        } else if (!"selection".equals(pArg) && !"map saved".equals(pArg)) {
            ((AbstractTableModel) getModel()).fireTableDataChanged();
        }
        showSelection();
        myController.unlockSelection();
    }

    /**
     * Lets the table follow its sorter, and shows the sort arrow on the sorted column.
     * @param pEvent the sorter event
     */
    public void sorterChanged(RowSorterEvent pEvent) {
        super.sorterChanged(pEvent);
        if (pEvent.getType() != RowSorterEvent.Type.SORT_ORDER_CHANGED) {
            return;
        }
        for (int i = 0; i < getColumnCount(); i++) {
            getColumnModel().getColumn(i).setHeaderRenderer(null);
        }
        List keys = getRowSorter().getSortKeys();
        if (!keys.isEmpty()) {
            RowSorter.SortKey key = (RowSorter.SortKey) keys.get(0);
            getColumnModel().getColumn(convertColumnIndexToView(key.getColumn())).setHeaderRenderer(
                new SortHeaderRenderer(key.getSortOrder() == SortOrder.ASCENDING));
        }
        getTableHeader().repaint();
    }

    /**
     * Replaces the table model with the one of the model's map.
     */
    private void showMap() {
        TableModel model = myMapModel.getMap().createPlanetTableModel();
        setRowSorter(null);
        setModel(model);
        setRowSorter(new TableRowSorter(model));
        // the model's own editors return the Strings that its setValueAt expects
        for (int i = 0; i < getColumnCount(); i++) {
            getColumnModel().getColumn(i).setCellEditor(((DefaultPlanetTableModel) model).getCellEditor(i));
        }
    }

    /**
     * Selects the rows of the planets in the model's selection, unless they are selected already.
     */
    private void showSelection() {
        Object sel = myMapModel.getSelection();
        Vector planets = sel instanceof Vector ? (Vector) sel : new Vector(Collections.singleton(sel));
        int[] rows = new int[planets.size()];
        int n = 0;
        for (int i = 0; i < planets.size(); i++) {
            int index = planets.get(i) instanceof Planet
                ? myMapModel.getMap().indexOfPlanet((Planet) planets.get(i)) : -1;
            if (index >= 0) {
                rows[n++] = convertRowIndexToView(index);
            }
        }
        rows = Arrays.copyOf(rows, n);
        Arrays.sort(rows);
        if (Arrays.equals(rows, getSelectedRows())) {
            return;
        }
        getSelectionModel().setValueIsAdjusting(true);
        clearSelection();
        for (int i = 0; i < n; i++) {
            addRowSelectionInterval(rows[i], rows[i]);
        }
        getSelectionModel().setValueIsAdjusting(false);
        if (n > 0) {
            scrollRectToVisible(getCellRect(rows[0], 0, true));
        }
    }
}
