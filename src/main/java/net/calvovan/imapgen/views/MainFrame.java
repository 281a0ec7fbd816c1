package net.calvovan.imapgen.views;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.Timer;

import net.calvovan.imapgen.Constants;
import net.calvovan.imapgen.controller.MainFrameController;
import net.calvovan.imapgen.controller.MapViewController;
import net.calvovan.imapgen.controller.PlanetTableController;
import net.calvovan.imapgen.controller.PropertiesViewController;
import net.calvovan.imapgen.map.V3Map;
import net.calvovan.imapgen.models.MapModel;
import net.calvovan.imapgen.util.Toolkit;
import net.calvovan.swing.JFlatProgressBar;
import net.calvovan.swing.JFlatToggleButton;

/**
 * The main window: menus, toolbar, the map beside the planet table and the map properties, and a
 * status bar. It builds the model, the views and their controllers and joins them.
 */
public class MainFrame extends JFrame implements Observer, ActionListener, PropertyChangeListener {

    private static MainFrame myInstance = null;

    // package-private for the tests
    MapModel myMapModel;
    MapView myMapView;
    MainFrameController myController;
    private JLabel myStatusLabel = new JLabel(" ");
    private JLabel myPositionLabel = new JLabel(" ");
    private JFlatProgressBar myProgressBar = new JFlatProgressBar();
    private JComboBox myZoomBox = new JComboBox(Constants.ZOOM_BOX_ITEMS);
    private JFlatToggleButton myBtnSelection = new JFlatToggleButton();
    private JFlatToggleButton myBtnPlanet = new JFlatToggleButton();
    private Timer myStatusTimer = new Timer(Constants.STATUS_DELAY, this);

    /**
     * Creates the frame; use getInstance.
     */
    MainFrame() {
        super(Constants.FULLNAME);
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        myStatusTimer.setRepeats(false);
    }

    /**
     * Returns the one main window.
     * @return the main window
     */
    public static MainFrame getInstance() {
        if (myInstance == null) {
            myInstance = new MainFrame();
        }
        return myInstance;
    }

    /**
     * Builds the window with the plugins and options that the program loaded, and starts with an
     * empty map.
     * @param pProperties the options (imapgen.properties)
     * @param pMaps the Map plugins
     * @param pMapCreators the MapCreator plugins
     * @param pImportFilters the import filters
     * @param pExportFilters the export filters
     */
    public void initialize(Properties pProperties, Vector pMaps, Vector pMapCreators, Vector pImportFilters, Vector pExportFilters) {
        myMapModel = new MapModel();
        myMapModel.addObserver(this);
        myMapView = new MapView(myMapModel);
        myMapView.addPropertyChangeListener("zoom", this);
        PlanetTableView tableView = new PlanetTableView(myMapModel);
        PropertiesView propertiesView = new PropertiesView(myMapModel);

        myController = new MainFrameController();
        myController.initialize(this, myMapModel, myMapView, pMaps, pMapCreators, pImportFilters, pExportFilters, pProperties);
        MapViewController mapViewController = new MapViewController();
        mapViewController.initialize(myMapModel, myMapView, myController);
        mapViewController.setPositionLabel(myPositionLabel);
        myMapView.setController(mapViewController);
        PlanetTableController tableController = new PlanetTableController();
        tableController.initialize(tableView, myMapModel);
        tableView.setController(tableController);
        PropertiesViewController propertiesController = new PropertiesViewController();
        propertiesController.initialize(myMapModel, propertiesView, this);
        propertiesView.addActionListener(propertiesController);
        Toolkit.registerMainFrame(this);
        addWindowListener(myController);

        setJMenuBar(createMenuBar());
        getContentPane().add(createToolBar(), BorderLayout.NORTH);
        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Planets", new JScrollPane(tableView));
        tabs.addTab("Properties", propertiesView);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(myMapView), tabs);
        split.setResizeWeight(0.6);
        getContentPane().add(split, BorderLayout.CENTER);
        JPanel statusBar = new JPanel(new BorderLayout(4, 0));
        JPanel statusRight = new JPanel(new BorderLayout(4, 0));
        myPositionLabel.setPreferredSize(new Dimension(120, 16));
        myProgressBar.setPreferredSize(new Dimension(100, 16));
        statusRight.add(myPositionLabel, BorderLayout.WEST);
        statusRight.add(myProgressBar, BorderLayout.EAST);
        statusBar.add(myStatusLabel, BorderLayout.CENTER);
        statusBar.add(statusRight, BorderLayout.EAST);
        statusBar.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 4));
        getContentPane().add(statusBar, BorderLayout.SOUTH);

        myMapModel.setMap(new V3Map());
        myMapModel.setSaved();
    }

    /**
     * Sizes the window to the screen, centres and shows it, with a hint in the status bar.
     */
    public void startup() {
        Dimension screen = getToolkit().getScreenSize();
        setSize(screen.width >= 1024 ? Constants.MAINFRAME_BIG_SIZE : Constants.MAINFRAME_DEFAULT_SIZE);
        net.calvovan.swing.util.Toolkit.centerOnScreen(this);
        setVisible(true);
        setStatus(Constants.HINTS[(int) (Math.random() * Constants.HINTS.length)]);
    }

    /**
     * Shows a message in the status bar; it is cleared Constants.STATUS_DELAY ms later.
     * @param pStatus the message
     */
    public void setStatus(String pStatus) {
        myStatusLabel.setText(pStatus);
        myStatusTimer.restart();
    }

    /**
     * Shows the progress of a long task at once, also while the task holds the event thread.
     * @param pProgress value between 0 and 100
     */
    public void setProgress(int pProgress) {
        myProgressBar.setValue(pProgress);
        myProgressBar.paintImmediately(0, 0, myProgressBar.getWidth(), myProgressBar.getHeight());
    }

    /**
     * Names the map in the title and clears the progress when a new map arrives.
     * @param pModel the model
     * @param pArg the kind of change
     */
    public void update(Observable pModel, Object pArg) {
        if ("new map".equals(pArg)) {
            setProgress(0);
        }
        setTitle(Constants.SHORTNAME + " - " + myMapModel.getMap().getMapProperty("name"));
    }

    /**
     * Clears the status bar when its timer ends, and keeps the tool buttons in step with the Tools
     * menu.
     * @param pEvent the event
     */
    public void actionPerformed(ActionEvent pEvent) {
        if ("ToolSelection".equals(pEvent.getActionCommand())) {
            myBtnSelection.setSelected(true);
        } else if ("ToolPlanet".equals(pEvent.getActionCommand())) {
            myBtnPlanet.setSelected(true);
        } else {
            myStatusLabel.setText(" ");
        }
    }

    /**
     * Shows the map view's new zoom in the zoom box.
     * @param pEvent the "zoom" property change
     */
    public void propertyChange(PropertyChangeEvent pEvent) {
        myZoomBox.setSelectedItem(Math.round(myMapView.getZoom()) + " %");
    }

    /**
     * Builds the menus; every item sends its command to the MainFrameController.
     */
    private JMenuBar createMenuBar() {
        JMenuBar bar = new JMenuBar();
        JMenu menu = new JMenu("File");
        addItem(menu, new JMenuItem("New..."), "MapNew");
        addItem(menu, new JMenuItem("Open..."), "MapOpen");
        addItem(menu, new JMenuItem("Save"), "MapSave");
        addItem(menu, new JMenuItem("Save As..."), "MapSaveAs");
        menu.addSeparator();
        addItem(menu, new JMenuItem("Exit"), "MapExit");
        bar.add(menu);

        menu = new JMenu("Edit");
        addItem(menu, new JMenuItem("Cut"), "EditCut");
        addItem(menu, new JMenuItem("Copy"), "EditCopy");
        addItem(menu, new JMenuItem("Paste"), "EditPaste");
        ((JMenuItem) addItem(menu, new JMenuItem("Delete"), "EditDelete")).setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        menu.addSeparator();
        addItem(menu, new JMenuItem("Checksums..."), "EditChecksums");
        JMenu names = new JMenu("Planet Names");
        addItem(names, new JMenuItem("Original"), "PlanetNamesOriginal");
        addItem(names, new JMenuItem("From Text File..."), "PlanetNamesFromTextFile");
        addItem(names, new JMenuItem("From planet.nm..."), "PlanetNamesFromPlanetNm");
        menu.add(names);
        bar.add(menu);

        menu = new JMenu("Selection");
        addItem(menu, new JMenuItem("Select All"), "SelectionSelectAll");
        addItem(menu, new JMenuItem("Clear"), "SelectionClear");
        addItem(menu, new JMenuItem("Invert"), "SelectionInvert");
        bar.add(menu);

        // the check boxes start in the map view's own state
        menu = new JMenu("View");
        addItem(menu, new JCheckBoxMenuItem("Grid", true), "ViewGrid");
        addItem(menu, new JCheckBoxMenuItem("Planet Names", false), "ViewPlanetNames");
        addItem(menu, new JCheckBoxMenuItem("Homeworlds", true), "ViewHomeworlds");
        addItem(menu, new JCheckBoxMenuItem("Wormholes", true), "ViewWormholes");
        menu.addSeparator();
        addItem(menu, new JMenuItem("Zoom In"), "ZoomIn");
        addItem(menu, new JMenuItem("Zoom Out"), "ZoomOut");
        addItem(menu, new JMenuItem("Normal Viewing"), "NormalViewing");
        bar.add(menu);

        menu = new JMenu("Tools");
        addItem(menu, new JMenuItem("Selection"), "ToolSelection").addActionListener(this);
        addItem(menu, new JMenuItem("Planet"), "ToolPlanet").addActionListener(this);
        menu.addSeparator();
        addItem(menu, new JMenuItem("Options..."), "ToolsOptions");
        bar.add(menu);

        menu = new JMenu("Help");
        addItem(menu, new JMenuItem("About..."), "HelpAbout");
        bar.add(menu);
        return bar;
    }

    /**
     * Builds the toolbar; the buttons send their commands to the MainFrameController.
     */
    private JToolBar createToolBar() {
        JToolBar bar = new JToolBar();
        bar.setFloatable(false);
        addItem(bar, new JButton("New"), "MapNew");
        addItem(bar, new JButton("Open"), "MapOpen");
        addItem(bar, new JButton("Save"), "MapSave");
        bar.addSeparator();
        ButtonGroup tools = new ButtonGroup();
        myBtnSelection.setText("Selection");
        myBtnPlanet.setText("Planet");
        tools.add(addItem(bar, myBtnSelection, "ToolSelection"));
        tools.add(addItem(bar, myBtnPlanet, "ToolPlanet"));
        myBtnSelection.setSelected(true);
        bar.addSeparator();
        addItem(bar, new JButton("Zoom In"), "ZoomIn");
        addItem(bar, new JButton("Zoom Out"), "ZoomOut");
        myZoomBox.setEditable(true);
        myZoomBox.setSelectedItem(Math.round(Constants.DEFAULT_ZOOM) + " %");
        myZoomBox.setMaximumSize(myZoomBox.getPreferredSize());
        myZoomBox.setActionCommand("ZoomBox");
        myZoomBox.addActionListener(myController);
        bar.add(myZoomBox);
        return bar;
    }

    /**
     * Adds a button or menu item with the given command, sent to the MainFrameController.
     */
    private AbstractButton addItem(Container pParent, AbstractButton pItem, String pCommand) {
        pItem.setActionCommand(pCommand);
        pItem.addActionListener(myController);
        pItem.setFocusable(pItem instanceof JMenuItem);
        pParent.add(pItem);
        return pItem;
    }
}
