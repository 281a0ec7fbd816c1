package net.calvovan.swing;

import java.awt.Component;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Modal error message for an exception, optionally with its stack trace. Works without a parent
 * window, e.g. during startup.
 */
public class ErrorDialog {

    /**
     * Shows the message and the exception; with pShowStackTrace the stack trace is shown too.
     */
    public static void showErrorDialog(String pMessage, Throwable pThrowable, boolean pShowStackTrace) {
        showErrorDialog(null, pMessage, pThrowable, pShowStackTrace);
    }

    /**
     * Shows the message and the exception.
     */
    public static void showErrorDialog(String pMessage, Throwable pThrowable) {
        showErrorDialog(null, pMessage, pThrowable, false);
    }

    /**
     * Shows the exception over the given parent.
     */
    public static void showErrorDialog(Component pParent, Throwable pThrowable) {
        showErrorDialog(pParent, null, pThrowable, false);
    }

    /**
     * Shows the exception.
     */
    public static void showErrorDialog(Throwable pThrowable) {
        showErrorDialog(null, null, pThrowable, false);
    }

    private static void showErrorDialog(Component pParent, String pMessage, Throwable pThrowable, boolean pShowStackTrace) {
        pThrowable.printStackTrace();

        // JOptionPane shows each line of a String message on its own line.
        String text = pMessage == null ? pThrowable.toString() : pMessage + "\n" + pThrowable.toString();
        Object message = text;
        if (pShowStackTrace) {
            StringWriter trace = new StringWriter();
            pThrowable.printStackTrace(new PrintWriter(trace));
            JTextArea area = new JTextArea(trace.toString(), 8, 40);
            area.setEditable(false);
            area.setCaretPosition(0);
            // An array message is shown as one component per entry, one below the other.
            message = new Object[] {text, new JScrollPane(area)};
        }
        JOptionPane.showMessageDialog(pParent, message, "Error", JOptionPane.ERROR_MESSAGE);
    }
}
