package net.calvovan.imapgen.views;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import net.calvovan.imapgen.map.Map;
import net.calvovan.imapgen.models.MapModel;

/**
 * Test fixture: a main window built as IMapGen builds it, with the plugins of plugin.properties,
 * and a script that answers the modal dialogs a command opens.
 */
public class GuiFixture {

    /** Answers one dialog. */
    public interface Answer {
        void answer(Window pDialog) throws Exception;
    }

    /** One scripted dialog: the window's own class, or a class of component it holds. */
    public static class Step {
        final Class myType;
        final Answer myAnswer;

        Step(Class pType, Answer pAnswer) {
            myType = pType;
            myAnswer = pAnswer;
        }

        boolean matches(Window pWindow) {
            return pWindow.getClass() == myType || find(pWindow, myType) != null;
        }
    }

    public final MainFrame frame;
    public final MapModel model;
    public final Properties properties = new Properties();

    /** The messages of the option panes answered by the steps, in order. */
    public static final List<String> MESSAGES = new ArrayList<String>();

    private GuiFixture() throws Exception {
        final Vector[] plugins = new Vector[4];
        String[] keys = {"imapgen.maps", "imapgen.mapcreators", "imapgen.filters.import", "imapgen.filters.export"};
        Properties list = new Properties();
        list.load(new FileInputStream(new File(System.getProperty("basedir", ".."), "plugin.properties")));
        for (int i = 0; i < keys.length; i++) {
            plugins[i] = new Vector();
            StringTokenizer tok = new StringTokenizer(list.getProperty(keys[i]), ",");
            while (tok.hasMoreTokens()) {
                plugins[i].add(Class.forName(tok.nextToken().trim()).newInstance());
            }
        }
        final MainFrame[] created = new MainFrame[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                created[0] = new MainFrame();
                created[0].initialize(properties, plugins[0], plugins[1], plugins[2], plugins[3]);
                created[0].setSize(800, 600);
                created[0].setVisible(true);
            }
        });
        frame = created[0];
        model = frame.myMapModel;
    }

    /** Opens a new main window. */
    public static GuiFixture open() throws Exception {
        return new GuiFixture();
    }

    /** Closes the window. */
    public void close() throws Exception {
        onEdt(new Runnable() {
            public void run() {
                frame.dispose();
            }
        });
    }

    /** The model's map. */
    public Map map() {
        return model.getMap();
    }

    /** Sets a map as the model's new map. */
    public void setMap(final Map pMap) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                model.setMap(pMap);
            }
        });
    }

    /** Sets the model's selection. */
    public void select(final Object pSelection) throws Exception {
        onEdt(new Runnable() {
            public void run() {
                model.setSelection(pSelection);
            }
        });
    }

    /** A Vector of the given items. */
    public static Vector vector(Object... pItems) {
        return new Vector(Arrays.asList(pItems));
    }

    /**
     * Clicks the menu item or toolbar button with the given action command, while the steps answer
     * the dialogs it opens, in order.
     */
    public void command(final String pCommand, Step... pSteps) throws Exception {
        final AbstractButton button = (AbstractButton) findCommand(frame, pCommand);
        if (button == null) {
            throw new AssertionError("no menu item or button sends " + pCommand);
        }
        run(new Runnable() {
            public void run() {
                button.doClick(0);
            }
        }, pSteps);
    }

    /** Runs an action on the event thread while the steps answer the dialogs it opens. */
    public static void run(final Runnable pAction, final Step... pSteps) throws Exception {
        final Throwable[] failure = new Throwable[1];
        final CountDownLatch done = new CountDownLatch(1);
        Thread script = new Thread() {
            public void run() {
                try {
                    Window previous = null;
                    final AtomicBoolean finished = new AtomicBoolean(true);
                    for (int i = 0; i < pSteps.length; i++) {
                        final Step step = pSteps[i];
                        // the window answered last counts again only once its answer has ended
                        final Window window = await(step, previous, finished);
                        final CountDownLatch started = new CountDownLatch(1);
                        finished.set(false);
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                started.countDown();
                                try {
                                    step.myAnswer.answer(window);
                                } catch (Throwable t) {
                                    failure[0] = t;
                                }
                                finished.set(true);
                            }
                        });
                        started.await();
                        previous = window;
                    }
                } catch (Throwable t) {
                    failure[0] = t;
                }
            }
        };
        script.start();
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                try {
                    pAction.run();
                } catch (Throwable t) {
                    failure[0] = t;
                }
                done.countDown();
            }
        });
        boolean finished = done.await(60, TimeUnit.SECONDS);
        script.join(10000);
        if (!finished) {
            for (Window w : Window.getWindows()) {
                if (w instanceof Dialog && w.isShowing()) {
                    w.dispose();
                }
            }
            throw new AssertionError("a dialog was left open", failure[0]);
        }
        if (failure[0] != null) {
            throw new AssertionError(failure[0]);
        }
        if (script.isAlive()) {
            script.interrupt();
            throw new AssertionError("an expected dialog was not shown");
        }
    }

    /** Waits for the top showing dialog that a step answers. */
    private static Window await(Step pStep, Window pPrevious, AtomicBoolean pFinished) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            for (Window w : Window.getWindows()) {
                if ((w != pPrevious || pFinished.get()) && w instanceof Dialog && w.isShowing() && pStep.matches(w) && !hasShowingChild(w)) {
                    Thread.sleep(100);
                    return w;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog with " + pStep.myType.getName() + " was shown");
    }

    private static boolean hasShowingChild(Window pWindow) {
        for (Window w : pWindow.getOwnedWindows()) {
            if (w.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Runs on the event thread and waits. */
    public static void onEdt(Runnable pAction) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            pAction.run();
        } else {
            SwingUtilities.invokeAndWait(pAction);
        }
    }

    /** A step for a dialog of the given class, or holding a component of it. */
    public static Step step(Class pType, Answer pAnswer) {
        return new Step(pType, pAnswer);
    }

    /** A step that clicks the button with the given text. */
    public static Step click(Class pType, final String pButton) {
        return new Step(pType, new Answer() {
            public void answer(Window pDialog) {
                click(pDialog, pButton);
            }
        });
    }

    /** A step that notes an option pane's message and clicks its button with the given text. */
    public static Step message(final String pButton) {
        return new Step(JOptionPane.class, new Answer() {
            public void answer(Window pDialog) {
                MESSAGES.add(String.valueOf(((JOptionPane) find(pDialog, JOptionPane.class)).getMessage()));
                click(pDialog, pButton);
            }
        });
    }

    /** A step that picks a file in a file chooser, with the filter of the given class if not null. */
    public static Step choose(final File pFile, final Class pFilter) {
        return new Step(JFileChooser.class, new Answer() {
            public void answer(Window pDialog) {
                JFileChooser chooser = (JFileChooser) find(pDialog, JFileChooser.class);
                for (FileFilter filter : chooser.getChoosableFileFilters()) {
                    if (filter.getClass() == pFilter) {
                        chooser.setFileFilter(filter);
                    }
                }
                chooser.setSelectedFile(pFile);
                chooser.approveSelection();
            }
        });
    }

    /** Clicks the button with the given text inside a container. */
    public static void click(Container pParent, String pText) {
        for (Component c : all(pParent, AbstractButton.class)) {
            if (pText.equals(((AbstractButton) c).getText()) && c.isShowing()) {
                ((AbstractButton) c).doClick(0);
                return;
            }
        }
        throw new AssertionError("no button " + pText);
    }

    /** Sets the texts of a container's text fields, in their order; null leaves a field alone. */
    public static void type(Container pParent, String... pTexts) {
        List<Component> fields = all(pParent, JTextField.class);
        for (int i = 0; i < pTexts.length; i++) {
            if (pTexts[i] != null) {
                ((JTextField) fields.get(i)).setText(pTexts[i]);
            }
        }
    }

    /** The first component of the given class in a container, or null. */
    public static Component find(Container pParent, Class pType) {
        List<Component> found = all(pParent, pType);
        return found.isEmpty() ? null : found.get(0);
    }

    /** All components of the given class in a container, in tree order. */
    public static List<Component> all(Container pParent, Class pType) {
        List<Component> found = new ArrayList<Component>();
        for (Component c : pParent.getComponents()) {
            if (pType.isInstance(c)) {
                found.add(c);
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, pType));
            }
        }
        if (pParent instanceof javax.swing.JMenu) {
            found.addAll(all(((javax.swing.JMenu) pParent).getPopupMenu(), pType));
        }
        return found;
    }

    /** The button or menu item that sends a command. */
    private static Component findCommand(MainFrame pFrame, String pCommand) {
        List<Component> found = all(pFrame.getJMenuBar(), AbstractButton.class);
        found.addAll(all(pFrame.getContentPane(), AbstractButton.class));
        for (Component c : found) {
            if (pCommand.equals(((AbstractButton) c).getActionCommand())) {
                return c;
            }
        }
        return null;
    }
}
