package net.calvovan.swing;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;

/**
 * One-pixel bevel border, either raised or lowered (pressed).
 */
public class FlatBevelBorder extends AbstractBorder {
    /** Pressed look: shadow at top and left, light at bottom and right. */
    public static final int LOWERED = 0;
    /** Raised look: light at top and left, shadow at bottom and right. */
    public static final int RAISED = 1;

    private int myType;

    /**
     * Creates a raised border.
     */
    public FlatBevelBorder() {
        this(RAISED);
    }

    /**
     * Creates a border of the given type, LOWERED or RAISED.
     */
    public FlatBevelBorder(int pType) {
        myType = pType;
    }

    /**
     * Paints the top and left edges in one color and the bottom and right edges in the other.
     */
    public void paintBorder(Component pComponent, Graphics pGraphics, int pX, int pY, int pWidth, int pHeight) {
        int right = pX + pWidth - 1;
        int bottom = pY + pHeight - 1;
        pGraphics.setColor(myType == RAISED ? Color.white : Color.gray);
        pGraphics.drawLine(pX, pY, right, pY);
        pGraphics.drawLine(pX, pY, pX, bottom);
        pGraphics.setColor(myType == RAISED ? Color.gray : Color.white);
        pGraphics.drawLine(pX, bottom, right, bottom);
        pGraphics.drawLine(right, pY, right, bottom);
    }

    /**
     * Returns insets of 1 on each side; AbstractBorder.getBorderInsets(Component) uses this too.
     */
    public Insets getBorderInsets(Component pComponent, Insets pInsets) {
        pInsets.set(1, 1, 1, 1);
        return pInsets;
    }
}
