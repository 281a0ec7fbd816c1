package net.calvovan.imapgen.views;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import net.calvovan.swing.XJTextField;
import net.calvovan.swing.util.Toolkit;

/**
 * Base of the modal form dialogs: a form of labelled rows, an OK/Cancel row below it and the
 * result code (0 after OK, 1 after Cancel or closing the window).
 */
abstract class AbstractOkCancelDialog extends JDialog {

    private JPanel myForm = new JPanel(new GridBagLayout());
    private int myRows = 0;
    private int myResult = 1;

    AbstractOkCancelDialog(Frame pParent) {
        super(pParent, true);
        initComponents();
    }

    AbstractOkCancelDialog(Dialog pParent) {
        super(pParent, true);
        initComponents();
    }

    private void initComponents() {
        // Closing the window leaves the result at 1, which counts as Cancel.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        myForm.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                try {
                    accept();
                    myResult = 0;
                    dispose();
                } catch (InvalidInputException ex) {
                    // The user has been told; the dialog stays open.
                }
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);

        getContentPane().add(myForm, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        getRootPane().setDefaultButton(ok);
    }

    /**
     * Returns 0 (JOptionPane.OK_OPTION) if the dialog was closed with OK, 1 otherwise.
     */
    public int getResult() {
        return myResult;
    }

    /**
     * Called on OK before the dialog closes. Subclasses read their fields here; a failing
     * readInt ends it and keeps the dialog open.
     */
    protected void accept() {
    }

    /**
     * Adds a form row: the label, the field and an optional note (may be null) to its right.
     */
    protected void addRow(String pLabel, JComponent pField, JComponent pNote) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = myRows++;
        c.insets = new Insets(2, 4, 2, 4);
        c.anchor = GridBagConstraints.WEST;
        myForm.add(new JLabel(pLabel), c);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        myForm.add(pField, c);
        if (pNote != null) {
            c.fill = GridBagConstraints.NONE;
            c.weightx = 0;
            myForm.add(pNote, c);
        }
    }

    /**
     * Packs the dialog and centres it on its parent.
     */
    protected void layoutDialog() {
        pack();
        Toolkit.centerOnParent(this);
    }

    /**
     * Returns a new text field with the given width in columns.
     */
    static XJTextField newField(int pColumns) {
        XJTextField field = new XJTextField();
        field.setColumns(pColumns);
        return field;
    }

    /**
     * Returns a range as shown next to the fields, e.g. "(1 - 2000)".
     */
    static String range(int pMin, int pMax) {
        return "(" + pMin + " - " + pMax + ")";
    }

    /**
     * Reads a whole number from pMin to pMax from pField. Otherwise it shows an error naming
     * pName and the range, gives pField the focus and throws InvalidInputException.
     */
    int readInt(JTextField pField, String pName, int pMin, int pMax) {
        try {
            int value = Integer.parseInt(pField.getText().trim());
            if (value >= pMin && value <= pMax) {
                return value;
            }
        } catch (NumberFormatException ex) {
            // handled below like a number out of range
        }
        JOptionPane.showMessageDialog(this,
            pName + " must be a whole number in the range " + range(pMin, pMax) + ".",
            "Invalid Value", JOptionPane.ERROR_MESSAGE);
        pField.requestFocus();
        throw new InvalidInputException();
    }

    /**
     * Signals a refused field value to the OK handler.
     */
    private static class InvalidInputException extends RuntimeException {
    }
}
