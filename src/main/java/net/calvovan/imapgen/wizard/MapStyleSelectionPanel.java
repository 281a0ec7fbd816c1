package net.calvovan.imapgen.wizard;

import java.util.Hashtable;
import java.util.Vector;

import net.calvovan.imapgen.map.MapCreator;

/**
 * Wizard step 2: lists the map creators that support the chosen format and shows the selected
 * creator's description, author and version.
 */
public class MapStyleSelectionPanel extends MapSelectionPanel {

    /**
     * Creates the panel for step 2.
     */
    public MapStyleSelectionPanel() {
        super("Step 2: Select the map style");
    }

    /**
     * Lists the given MapCreator instances and selects the first.
     */
    public void setMapCreatorClasses(Vector pMapCreators) {
        setEntries(pMapCreators);
    }

    /**
     * Returns the selected MapCreator, or null if the list is empty.
     */
    public MapCreator getSelectedMapCreatorClass() {
        return (MapCreator) getSelectedEntry();
    }

    /**
     * Returns the properties of an entry, here a MapCreator.
     */
    protected Hashtable getEntryProperties(Object pEntry) {
        return ((MapCreator) pEntry).getProperties();
    }
}
