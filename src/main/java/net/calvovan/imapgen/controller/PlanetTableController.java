/*
 * Copies the planet table's row selection into the map model's selection: one row selects one
 * planet, several rows a Vector of planets, and no rows clear it. Between lockSelection and
 * unlockSelection, table events are ignored.
 */
package net.calvovan.imapgen.controller;

import java.util.Vector;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import net.calvovan.imapgen.models.MapModel;
import net.calvovan.imapgen.views.PlanetTableView;

/**
 * Swing controller for PlanetTableView.
 * Handles row selection.
 */

public class PlanetTableController implements ListSelectionListener
{
    // MVC objects

    private PlanetTableView myView = null;
    private MapModel myModel       = null;
    private boolean myLocked       = false;
    
    public void initialize(PlanetTableView pView, MapModel pModel) {
        myView = pView;
	myModel = pModel;
    }
    
    /** Listener for table selection events. */

    
    public void valueChanged(ListSelectionEvent evt) {
	if(myLocked) {
	    return;
	}
	// Events fired while the user is still changing the selection are skipped, so only the final
	// selection is applied.
	if(evt.getValueIsAdjusting()) {
	    return;
	}
        int[] rows = myView.getSelectedRows();
	if(rows.length == 1) {
	    // Column 0 holds a 1-based planet id, so the row showing id 3 selects getPlanet(2),
	    // whatever the row's position.
	    int id = ((Integer)myView.getValueAt(rows[0],0)).intValue();
            myModel.setSelection(myModel.getMap().getPlanet(id-1));
	}
	else if(rows.length > 1) {
	    Vector sel = new Vector();
	    for(int i=0;i<rows.length;i++) {
	        int id = ((Integer)myView.getValueAt(rows[i],0)).intValue();
		sel.add(myModel.getMap().getPlanet(id-1));
	    }
            myModel.setSelection(sel);
	}
	else {
            myModel.setSelection(null);
	}
    }
    
    public void lockSelection() {
	myLocked = true;
    }
    public void unlockSelection() {
	myLocked = false;
    }
}
