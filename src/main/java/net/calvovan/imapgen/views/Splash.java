package net.calvovan.imapgen.views;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;

import net.calvovan.imapgen.Constants;
import net.calvovan.swing.util.Toolkit;

/**
 * Undecorated startup window with the program name, version and a status line.
 */
public class Splash extends JWindow {
    private JLabel myStatusLabel = new JLabel(" ", SwingConstants.CENTER);

    /**
     * Creates the splash window centred on the screen; show() makes it visible.
     */
    public Splash() {
        JPanel panel = new JPanel(new GridLayout(3, 1));
        panel.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createLineBorder(Color.black),
            BorderFactory.createEmptyBorder(10, 10, 10, 10)));

        JLabel name = new JLabel(Constants.FULLNAME, SwingConstants.CENTER);
        name.setFont(name.getFont().deriveFont(Font.BOLD, 14f));
        panel.add(name);
        panel.add(new JLabel(Constants.VERSION, SwingConstants.CENTER));
        panel.add(myStatusLabel);

        getContentPane().add(panel);
        setSize(350, 120);
        Toolkit.centerOnScreen(this);
    }

    /**
     * Shows the given text in the status line.
     */
    public void setStatus(String pStatus) {
        myStatusLabel.setText(pStatus);
        // The caller is not on the event thread, so draw the new text right away.
        myStatusLabel.paintImmediately(myStatusLabel.getVisibleRect());
    }
}
