/*
 * Gives a toggle button a flat look: the border is hidden at rest, appears as HOVER_BORDER while
 * the mouse is over the button, and switches to the lowered SELECTED_BORDER while the button is
 * selected. A mouse listener handles hovering and an item listener handles selection, and both act
 * on the same border-painted flag.
 */
package net.calvovan.swing;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JToggleButton;
import javax.swing.border.Border;

public class JFlatToggleButton extends JToggleButton {
    private static final Border SELECTED_BORDER = new FlatBevelBorder(FlatBevelBorder.LOWERED);
    private static final Border HOVER_BORDER = new FlatBevelBorder();

    public JFlatToggleButton() {
        init();
    }

    private void init() {
        setBorderPainted(false);
        setBorder(HOVER_BORDER);

        addMouseListener(new MouseAdapter() {
            public void mouseEntered(MouseEvent e) {
                setBorderPainted(true);
            }
            public void mouseExited(MouseEvent e) {
                // A selected button keeps its border when the mouse leaves, so the lowered border
                // stays visible as the mark of selection.
                if (!isSelected()) {
                    setBorderPainted(false);
                }
            }
        });
        addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent evt) {
                if (isSelected()) {
                    setBorderPainted(true);
                    setBorder(SELECTED_BORDER);
                }
                else {
                    setBorderPainted(false);
                    setBorder(HOVER_BORDER);
                }
            }
        });
    }

}
