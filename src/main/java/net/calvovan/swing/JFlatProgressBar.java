package net.calvovan.swing;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JPanel;

/**
 * This is a simply reimplented progress bar which paints a flat bar.
 */
public class JFlatProgressBar extends JPanel {
    /**
     * Minimum and maximum have no setters here, so the range is always 0 to 100.
     */
    private int myValue = 0;
    private int myMinimum = 0;
    private int myMaximum = 100;

    /**
     * Only stores the value. The bar reflects it at the next paint.
     */
    public void setValue(int pValue) {
        myValue = pValue;
    }

    public int getValue() {
        return myValue;
    }

    /**
     * This is a dummy method which does absolutely nothing. This is a hook to
     * support <code>JProgressBar.setBorderPainted</code>.
     *
     * @param b Ignored parameter.
     */
    public void setBorderPainted(boolean b) {
    }

    public void paint(Graphics g) {
        // The value is scaled to the inner width. With value 50 and width 202, w = 0.5 * 200 =
        // 100.
        int w = (int) ((1.0 * myValue / (myMaximum - myMinimum)) * (getWidth() - 2));

        g.setColor(SystemColor.control);
        g.fillRect(0, 0, getWidth() - 1, getHeight() - 1);

        // Draw border
        g.setColor(Color.gray);
        g.drawLine(0, 0, getWidth() - 1, 0);
        g.drawLine(0, 0, 0, getHeight() - 1);
        g.setColor(Color.white);
        g.drawLine(getWidth() - 1, 0,getWidth() - 1, getHeight() - 1);
        g.drawLine(0, getHeight() - 1, getWidth() - 1, getHeight() - 1);

        // A negative value draws only the frame and no bar.
        if (w >= 0) {
            // Draw top and left border of progress bar
            g.setColor(Color.white);
            g.drawLine(1, 1, w + 1, 1);
            g.drawLine(1, 1, 1 , getHeight() - 2);

            // Draw right and bottom border of progress bar
            g.setColor(Color.gray);
            g.drawLine(w + 1, 1, w + 1, getHeight() - 2);
            g.drawLine(1, getHeight() - 2, w + 1, getHeight() - 2);

            // Fill the bar
            g.setColor(SystemColor.textHighlight);
            g.fillRect(2, 2, w - 1, getHeight() - 4);
        }
    }
}
