package net.calvovan.imapgen.views;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.Observable;
import java.util.Observer;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import net.calvovan.imapgen.models.MapModel;
import net.calvovan.imapgen.models.PropertiesTableModel;

/**
 * Shows the map's properties in a table, with buttons to add, edit and remove one.
 */
public class PropertiesView extends JPanel implements Observer {

    private MapModel myMapModel;
    private PropertiesTableModel myTableModel = new PropertiesTableModel();
    private JTable myTable = new JTable(myTableModel);
    private JPanel myButtons = new JPanel(new FlowLayout(FlowLayout.LEFT));

    /**
     * Creates the view and registers it with the model.
     * @param pMapModel the model whose map properties are shown
     */
    public PropertiesView(MapModel pMapModel) {
        super(new BorderLayout());
        myMapModel = pMapModel;
        myMapModel.addObserver(this);
        myTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        addButton("Add", "PropertyAdd");
        addButton("Edit", "PropertyEdit");
        addButton("Remove", "PropertyRemove");
        add(myButtons, BorderLayout.NORTH);
        add(new JScrollPane(myTable), BorderLayout.CENTER);
    }

    /**
     * Sends the commands of the buttons (PropertyAdd, PropertyEdit, PropertyRemove) to a listener.
     * @param pListener the listener
     */
    public void addActionListener(ActionListener pListener) {
        for (int i = 0; i < myButtons.getComponentCount(); i++) {
            ((JButton) myButtons.getComponent(i)).addActionListener(pListener);
        }
    }

    /**
     * Shows the properties of the model's map after every change but a new selection.
     * @param pModel the model
     * @param pArg the kind of change
     */
    public void update(Observable pModel, Object pArg) {
        if (!"selection".equals(pArg)) {
            myTableModel.setProperties(myMapModel.getMap().getMapProperties());
        }
    }

    /**
     * Returns the name of the selected property.
     * @return the name, or null if no property is selected
     */
    public String getSelectedMapProperty() {
        int row = myTable.getSelectedRow();
        return row < 0 ? null : (String) myTableModel.getValueAt(row, 0);
    }

    /**
     * Adds a button with the given text and action command.
     */
    private void addButton(String pText, String pCommand) {
        JButton button = new JButton(pText);
        button.setActionCommand(pCommand);
        myButtons.add(button);
    }
}
