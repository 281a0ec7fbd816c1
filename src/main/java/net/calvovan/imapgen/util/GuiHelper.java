package net.calvovan.imapgen.util;

import javax.swing.UIManager;

/**
 * UI-wide defaults read by the program's own components.
 */
public class GuiHelper {

    /**
     * Sets the defaults; call after the look and feel is set and before any window is built.
     */
    public static void initUI() {
        // XJTextArea reads "TextArea.font"; using the text field font keeps descriptions out of a
        // monospaced font.
        UIManager.put("TextArea.font", UIManager.getFont("TextField.font"));
    }
}
