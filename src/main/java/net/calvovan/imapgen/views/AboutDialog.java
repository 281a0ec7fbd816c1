/*
 * Builds a modal dialog with two centred labels, the program's full name and its version, above an
 * OK button that disposes the dialog.
 */
package net.calvovan.imapgen.views;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

import net.calvovan.imapgen.Constants;
import net.calvovan.swing.util.Toolkit;

/**
 * Modal dialog showing the program name and version.
 */
public class AboutDialog extends JDialog {

    /**
     * Creates the dialog; it closes with its OK button.
     */
    public AboutDialog(Frame pParent) {
        super(pParent, true);
        setTitle("About");

        // With 0 rows the GridLayout makes one row per added label, stacking them in a single
        // column with 5 pixels between them.
        JPanel text = new JPanel(new GridLayout(0, 1, 0, 5));
        text.setBorder(BorderFactory.createEmptyBorder(15, 25, 10, 25));
        text.add(new JLabel(Constants.FULLNAME, JLabel.CENTER));
        text.add(new JLabel("Version " + Constants.VERSION, JLabel.CENTER));

        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dispose();
            }
        });
        JPanel buttons = new JPanel();
        buttons.add(ok);

        getContentPane().add(text, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Makes Enter press OK, so the dialog also closes from the keyboard.
        getRootPane().setDefaultButton(ok);
        pack();
        Toolkit.centerOnParent(this);
    }
}
