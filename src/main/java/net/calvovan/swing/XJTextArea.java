/*
 * Extends a text area with word wrapping, the look-and-feel text area font and focus feedback. On
 * gaining focus an editable area takes myActiveColor as its background, selects all its text and
 * gets a lowered bevel border; on losing focus it goes back to white and an etched border.
 * setEditable also sets the background, control color when read-only and white when editable,
 * which is why the focus listener recolors only editable areas.
 */
package net.calvovan.swing;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;

public class XJTextArea extends JTextArea {
    private static final Color DEFAULT_ACTIVE_COLOR = new Color(192, 255, 192);
    private static final Border FOCUS_BORDER = new FlatBevelBorder(FlatBevelBorder.LOWERED);
    private static final Border NO_FOCUS_BORDER = new EtchedBorder();

    private Color myActiveColor = DEFAULT_ACTIVE_COLOR;

    public XJTextArea() {
        init();
    }

    private void init() {
        setBorder(NO_FOCUS_BORDER);
        setFont((Font) UIManager.get("TextArea.font"));
        setWrapStyleWord(true);
        setLineWrap(true);

        addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent evt) {
                // A read-only area keeps the control background from setEditable but still changes
                // its border.
                if (isEditable()) {
                    setBackground(myActiveColor);
                    selectAll();
                }
                setBorder(FOCUS_BORDER);
            }
            public void focusLost(FocusEvent evt) {
                if (isEditable()) {
                    setBackground(Color.white);
                }
                setBorder(NO_FOCUS_BORDER);
            }
        });
    }

    public void setActiveColor(Color pValue) {
        myActiveColor = pValue;
    }

    public Color getActiveColor() {
        return myActiveColor;
    }

    public void setEditable(boolean pValue) {
        super.setEditable(pValue);
        if (!pValue) {
            setBackground(SystemColor.control);
        }
        else {
            setBackground(Color.white);
        }
    }
}
