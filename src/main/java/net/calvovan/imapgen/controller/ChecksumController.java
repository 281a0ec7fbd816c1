/*
 * Handles the checksum dialog's buttons and its window-close event. Button commands correct the X
 * and/or Y checksum of the bound map and refresh the dialog. Closing hides and disposes the
 * dialog. initialize must bind both the dialog and the map before any event arrives; otherwise the
 * handlers hit null fields.
 */
package net.calvovan.imapgen.controller;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import net.calvovan.imapgen.map.V3Map;
import net.calvovan.imapgen.views.ChecksumDialog;

/**
 * Controller für den ChecksumDialog
 */
public class ChecksumController extends WindowAdapter implements ActionListener
{

    private ChecksumDialog myChecksumDialog = null;
    private V3Map myMap = null;

    public void initialize(ChecksumDialog pChecksumDialog, V3Map pMap)
    {
        myChecksumDialog = pChecksumDialog;
        myMap = pMap;
    }

    public void actionPerformed(ActionEvent evt)
    {

        // Commands are matched by exact string; any other command is ignored.
        String command = evt.getActionCommand();
        if (command.equals("CorrectX"))
        {
            myMap.correctXChecksum();
            myChecksumDialog.updateView();
        }
        else if (command.equals("CorrectY"))
        {
            myMap.correctYChecksum();
            myChecksumDialog.updateView();
        }
        else if (command.equals("CorrectAll"))
        {
            // Both corrections run before a single view refresh, so the dialog redraws once with
            // both results.
            myMap.correctXChecksum();
            myMap.correctYChecksum();
            myChecksumDialog.updateView();
        }
        else if (command.equals("Close"))
        {
            myChecksumDialog.setVisible(false);
            myChecksumDialog.dispose();
        }
    }

    /**
     * Closing the window has the same effect as the Close button.
     */
    public void windowClosing(WindowEvent evt)
    {
        myChecksumDialog.setVisible(false);
        myChecksumDialog.dispose();
    }
}
