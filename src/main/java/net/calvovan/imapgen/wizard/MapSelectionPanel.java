package net.calvovan.imapgen.wizard;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.calvovan.imapgen.map.Map;
import net.calvovan.swing.XJTextArea;

/**
 * Wizard step 1: lists the available map formats by name and shows the selected format's
 * description, author, version and copyright. Subclasses list other entries by overriding
 * getEntryProperties.
 */
public class MapSelectionPanel extends JPanel {
    private JList myList = new JList();
    private XJTextArea myDescriptionArea = new XJTextArea();

    /**
     * Entries in list order.
     */
    private Vector myEntries = new Vector();

    /**
     * Creates the panel for step 1.
     */
    public MapSelectionPanel() {
        this("Step 1: Select the map format");
    }

    /**
     * Creates the panel with the given heading.
     */
    protected MapSelectionPanel(String pHeading) {
        super(new BorderLayout(5, 5));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(new JLabel(pHeading), BorderLayout.NORTH);

        myList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        myList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent evt) {
                showDescription();
            }
        });
        myDescriptionArea.setEditable(false);

        JPanel center = new JPanel(new GridLayout(2, 1, 5, 5));
        center.add(new JScrollPane(myList));
        center.add(new JScrollPane(myDescriptionArea));
        add(center, BorderLayout.CENTER);
    }

    /**
     * Lists the given Map instances and selects the first.
     */
    public void setMapClasses(Vector pMapClasses) {
        setEntries(pMapClasses);
    }

    /**
     * Returns the fully qualified class name of the selected map, or null if the list is empty.
     */
    public String getSelectedMapClass() {
        Object entry = getSelectedEntry();
        return entry == null ? null : entry.getClass().getName();
    }

    /**
     * Lists the given entries by their "name" property and selects the first.
     */
    protected void setEntries(Vector pEntries) {
        myEntries = pEntries;
        Vector names = new Vector();
        for (int i = 0; i < pEntries.size(); i++) {
            names.add(getEntryProperties(pEntries.get(i)).get("name"));
        }
        myList.setListData(names);
        // Ignored by JList when the list is empty.
        myList.setSelectedIndex(0);
    }

    /**
     * Returns the selected entry, or null if nothing is selected.
     */
    protected Object getSelectedEntry() {
        int index = myList.getSelectedIndex();
        return index < 0 ? null : myEntries.get(index);
    }

    /**
     * Returns the properties (name, description, author, ...) of an entry, here a Map.
     */
    protected Hashtable getEntryProperties(Object pEntry) {
        return ((Map) pEntry).getClassProperties();
    }

    private void showDescription() {
        Object entry = getSelectedEntry();
        if (entry == null) {
            myDescriptionArea.setText("");
            return;
        }
        Hashtable p = getEntryProperties(entry);
        myDescriptionArea.setText(p.get("description") + "\n\n"
            + "Author: " + p.get("author-name") + " <" + p.get("author-email") + ">\n"
            + "Homepage: " + p.get("author-homepage") + "\n"
            + "Version: " + p.get("version") + "\n"
            + p.get("copyright"));
        // Show the start of the text rather than scrolling to the caret at its end.
        myDescriptionArea.setCaretPosition(0);
    }
}
