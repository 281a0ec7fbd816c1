/*
 * Runs the real startup in-process and checks what it leaves behind. The plugin list is first
 * copied into the working directory. An AWT listener then records and hides every dialog while
 * main runs. Once the event queue has drained, the four static plugin vectors are compared with
 * the list. The finally block removes the listener, disposes the main window and deletes the
 * copied file, so later tests start from the same state.
 */
package net.calvovan.imapgen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.AWTEvent;
import java.awt.Dialog;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import net.calvovan.imapgen.filter.AbstractExportFilter;
import net.calvovan.imapgen.filter.AbstractImportFilter;
import net.calvovan.imapgen.map.Map;
import net.calvovan.imapgen.map.MapCreator;
import net.calvovan.imapgen.views.GuiFixture;
import net.calvovan.imapgen.views.MainFrame;

import org.junit.Test;

/**
 * Start: the program loads every plugin of plugin.properties as its kind, without an error dialog,
 * and shows the main window.
 */
public class IMapGenTest {

    @Test
    public void startLoadsAllPluginsAndShowsTheMainWindow() throws Exception {
        // main reads plugin.properties from the working directory; the copy comes from the folder
        // named by the basedir system property, or the parent folder if it is unset, and
        // REPLACE_EXISTING overwrites a leftover copy.
        File plugins = new File("plugin.properties");
        Files.copy(new File(System.getProperty("basedir", ".."), "plugin.properties").toPath(), plugins.toPath(),
            StandardCopyOption.REPLACE_EXISTING);
        // any dialog is noted and closed, so that main goes on
        final List<String> dialogs = new ArrayList<String>();
        AWTEventListener watcher = new AWTEventListener() {
            public void eventDispatched(AWTEvent pEvent) {
                // Only the opening of a Dialog counts; for an option pane its message text is
                // recorded, otherwise the dialog's title.
                if (pEvent.getID() == WindowEvent.WINDOW_OPENED && pEvent.getSource() instanceof Dialog) {
                    final Dialog dialog = (Dialog) pEvent.getSource();
                    JOptionPane pane = (JOptionPane) GuiFixture.find(dialog, JOptionPane.class);
                    dialogs.add(pane == null ? dialog.getTitle() : String.valueOf(pane.getMessage()));
                    // Hiding is deferred to a later event so the dialog finishes opening first;
                    // hiding a modal dialog lets the code that showed it go on.
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            dialog.setVisible(false);
                        }
                    });
                }
            }
        };
        Toolkit.getDefaultToolkit().addAWTEventListener(watcher, AWTEvent.WINDOW_EVENT_MASK);
        try {
            IMapGen.main(new String[0]);
            // An empty task run with invokeAndWait returns only after all events queued before it,
            // so any dialog opened during startup has been recorded by now.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() {
                }
            });
            // Comparing against "[]" puts the text of any recorded dialog into the failure
            // message.
            assertEquals("[]", dialogs.toString());
            Properties list = new Properties();
            list.load(new FileInputStream(plugins));
            assertPlugins(list, "imapgen.maps", IMapGen.myMaps, Map.class);
            assertPlugins(list, "imapgen.mapcreators", IMapGen.myMapCreators, MapCreator.class);
            assertPlugins(list, "imapgen.filters.import", IMapGen.myImportFilters, AbstractImportFilter.class);
            assertPlugins(list, "imapgen.filters.export", IMapGen.myExportFilters, AbstractExportFilter.class);
            assertTrue(MainFrame.getInstance().isShowing());
        } finally {
            Toolkit.getDefaultToolkit().removeAWTEventListener(watcher);
            GuiFixture.onEdt(new Runnable() {
                public void run() {
                    MainFrame.getInstance().dispose();
                }
            });
            plugins.delete();
        }
    }

    /** Asserts that the vector holds one instance of each listed class, in order, all of the given kind. */
    private static void assertPlugins(Properties pList, String pKey, Vector pLoaded, Class pKind) {
        List<String> listed = new ArrayList<String>();
        StringTokenizer tok = new StringTokenizer(pList.getProperty(pKey), ",");
        while (tok.hasMoreTokens()) {
            listed.add(tok.nextToken().trim());
        }
        List<String> loaded = new ArrayList<String>();
        for (Object plugin : pLoaded) {
            assertTrue(plugin + " is no " + pKind.getName(), pKind.isInstance(plugin));
            loaded.add(plugin.getClass().getName());
        }
        // Comparing whole lists checks count, order and class names at once; for example, a plugin
        // missing from the vector shortens loaded and fails here.
        assertEquals(listed, loaded);
    }
}
