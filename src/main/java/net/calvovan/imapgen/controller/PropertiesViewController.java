/*
 * Handles the PropertyAdd, PropertyEdit and PropertyRemove commands by changing the map's named
 * properties through dialogs, then announcing the change with fireMapDataChanged. Any other
 * command is ignored.
 */
package net.calvovan.imapgen.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

import net.calvovan.imapgen.models.MapModel;
import net.calvovan.imapgen.views.MainFrame;
import net.calvovan.imapgen.views.PropertiesView;
import net.calvovan.imapgen.views.PropertyDialog;

/**
 * Swing controller for PropertiesView.
 * Handles toolbar commands.
 */

public class PropertiesViewController implements ActionListener
{
    // MVC objects
    
    private MapModel myMapModel = null;
    private PropertiesView myView = null;
    private MainFrame myMainFrame = null;

    // methods

    public void initialize(MapModel pMapModel, PropertiesView pView, MainFrame pMainFrame) {
	myMapModel = pMapModel;
	myView = pView;
	myMainFrame = pMainFrame;
    }

    public void actionPerformed(ActionEvent evt) {
	String command = evt.getActionCommand();
	if(command.equals("PropertyAdd")) {
	    PropertyDialog dialog = new PropertyDialog(myMainFrame);
	    dialog.show();
	    // The map changes only if the dialog's result is OK; getResult is read once show returns.
	    if(dialog.getResult() == JOptionPane.OK_OPTION) {
	        myMapModel.getMap().setMapProperty(dialog.getName(),dialog.getValue());
		myMapModel.fireMapDataChanged();
	    }
	}
	else if(command.equals("PropertyEdit")) {
	    // With no property selected in the view, edit and remove do nothing.
	    String name = myView.getSelectedMapProperty();
	    if(name == null) {
		return;
	    }
	    PropertyDialog dialog = new PropertyDialog(myMainFrame);
	    dialog.setName(name);
	    dialog.setValue(myMapModel.getMap().getMapProperty(name));
	    dialog.show();
	    if(dialog.getResult() == JOptionPane.OK_OPTION) {
	        // The value is stored under the originally selected name; the dialog's name field is
	        // not read back.
	        myMapModel.getMap().setMapProperty(name,dialog.getValue());
		myMapModel.fireMapDataChanged();
	    }
	}
	else if(command.equals("PropertyRemove")) {
	    String name = myView.getSelectedMapProperty();
	    if(name == null) {
		return;
	    }
	    if(JOptionPane.showConfirmDialog(
	        myMainFrame,
		new StringBuffer("Do you really want to remove the map property ").append(name).append("?").toString(),
		"Remove Property?",
		JOptionPane.YES_NO_OPTION,
		JOptionPane.QUESTION_MESSAGE
	    ) == JOptionPane.YES_OPTION) {
	        // Only after the user answers Yes, null is passed as the value for the selected name.
	        myMapModel.getMap().setMapProperty(name,null);
		myMapModel.fireMapDataChanged();
	    }
	}
    }
}
