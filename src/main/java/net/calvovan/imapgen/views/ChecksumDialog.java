/*
 * Builds a modal dialog that compares a V3Map's X and Y checksums with the fixed targets
 * V3Map.X_CHECKSUM and V3Map.Y_CHECKSUM and shows the difference for each. showChecksumDialog
 * creates a ChecksumController and passes it to the constructor, which registers it as window
 * listener and as action listener of all four buttons. Only then is the controller initialized
 * with the finished dialog and the map, and the dialog is shown. updateView rereads the checksums
 * and differences from the map into the value labels.
 */
package net.calvovan.imapgen.views;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.calvovan.imapgen.controller.ChecksumController;
import net.calvovan.imapgen.map.V3Map;
import net.calvovan.swing.util.Toolkit;

/**
 * Modal dialog showing the X and Y checksums of a V3 map, their targets and differences, with
 * buttons to correct them. Its ChecksumController handles the buttons and the window.
 */
public class ChecksumDialog extends JDialog {

    private V3Map myMap;

    /**
     * Value labels that updateView rewrites, right-aligned like their column headers.
     */
    private JLabel myXChecksum = new JLabel("", JLabel.RIGHT);
    private JLabel myYChecksum = new JLabel("", JLabel.RIGHT);
    private JLabel myXDiff = new JLabel("", JLabel.RIGHT);
    private JLabel myYDiff = new JLabel("", JLabel.RIGHT);

    private ChecksumDialog(Frame pParent, V3Map pMap, ChecksumController pController) {
        super(pParent, true);
        myMap = pMap;
        setTitle("Checksums");
        // The window close button does nothing by itself, so what happens then is left to the
        // controller added on the next line.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(pController);

        // Rows X and Y; columns Checksum, Target, Difference
        JPanel grid = new JPanel(new GridLayout(3, 4, 15, 5));
        grid.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // An empty label fills the top left cell so that the headers sit above the value columns.
        grid.add(new JLabel());
        grid.add(new JLabel("Checksum", JLabel.RIGHT));
        grid.add(new JLabel("Target", JLabel.RIGHT));
        grid.add(new JLabel("Difference", JLabel.RIGHT));
        grid.add(new JLabel("X"));
        grid.add(myXChecksum);
        // The target is a constant shown once, so unlike the other columns it never changes in
        // updateView.
        grid.add(new JLabel(String.valueOf(V3Map.X_CHECKSUM), JLabel.RIGHT));
        grid.add(myXDiff);
        grid.add(new JLabel("Y"));
        grid.add(myYChecksum);
        grid.add(new JLabel(String.valueOf(V3Map.Y_CHECKSUM), JLabel.RIGHT));
        grid.add(myYDiff);

        JPanel buttons = new JPanel();
        addButton(buttons, "Correct X", "CorrectX", pController);
        addButton(buttons, "Correct Y", "CorrectY", pController);
        addButton(buttons, "Correct All", "CorrectAll", pController);
        addButton(buttons, "Close", "Close", pController);

        getContentPane().add(grid, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // The labels are filled before pack so that the packed size fits the first values.
        updateView();
        pack();
        Toolkit.centerOnParent(this);
    }

    private static void addButton(JPanel pPanel, String pText, String pCommand, ChecksumController pController) {
        JButton button = new JButton(pText);
        button.setActionCommand(pCommand);
        // All buttons share one controller, which tells them apart by the action command set
        // above.
        button.addActionListener(pController);
        pPanel.add(button);
    }

    /**
     * Shows the modal checksum dialog for the given map and returns when it is closed.
     */
    public static void showChecksumDialog(Frame pParent, V3Map pMap) {
        ChecksumController controller = new ChecksumController();
        ChecksumDialog dialog = new ChecksumDialog(pParent, pMap, controller);
        // The controller gets the dialog only after the constructor has finished. setVisible
        // blocks because the dialog is modal, so this method returns once it is closed.
        controller.initialize(dialog, pMap);
        dialog.setVisible(true);
    }

    /**
     * Shows the current checksums and differences of the map.
     */
    public void updateView() {
        myXChecksum.setText(String.valueOf(myMap.getXChecksum()));
        myYChecksum.setText(String.valueOf(myMap.getYChecksum()));
        myXDiff.setText(String.valueOf(myMap.getXChecksumDiff()));
        myYDiff.setText(String.valueOf(myMap.getYChecksumDiff()));
    }
}
