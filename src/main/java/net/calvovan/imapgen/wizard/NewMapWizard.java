/*
 * Runs a modal three-step dialog in which the user picks a map class, then a MapCreator that
 * supports that class, then edits the map properties, after which that creator builds the Map.
 * showWizard builds the dialog and blocks in show() until a handler calls hide(), then returns
 * myMap. myStep (1 to 3) says which panel sits in the CENTER of the content pane. The Next and
 * Back handlers swap that panel, move myStep by one and set which buttons are enabled. Choices
 * from earlier steps are kept in fields and read on step 3.
 */
package net.calvovan.imapgen.wizard;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;

import net.calvovan.imapgen.map.Map;
import net.calvovan.imapgen.map.MapCreator;
import net.calvovan.swing.ErrorDialog;
import net.calvovan.util.Debug;

public class NewMapWizard extends JDialog {
    /**
     * The three step panels are created once, so moving Back and Next shows the same panel
     * instances again.
     */
    private MapSelectionPanel myMapSelectionPanel =
        new MapSelectionPanel();
    private MapStyleSelectionPanel myMapStyleSelectionPanel =
        new MapStyleSelectionPanel();
    private MapPropertiesPanel myMapPropertiesPanel =
        new MapPropertiesPanel();

    /**
     * All installed/available map classes
     */
    private Vector myMapClasses;

    /**
     * All installed/available map creator classes
     */
    private Vector myMapCreatorClasses;

    /**
     * Current step in wizard
     */
    private int myStep = 1;

    /**
     * Map, once created. Is null otherwise.
     */
    private Map myMap = null;

    /**
     * Current map class
     */
    private String myMapClass = null;

    /**
     * Curren map creator instance
     */
    private MapCreator myMapCreator = null;
    
    /**
     * Initial properties for map creation. Contents might change after
     * change of (any) panels.
     */
    private Hashtable myInitialProperties = new Hashtable();

    /**
     * pParent must be non-null, since its size is read to place the dialog; initComponents runs
     * first so btnNext exists when it becomes the default button.
     */
    private NewMapWizard(Frame pParent, Vector pMapClasses, Vector pMapCreatorClasses, Properties pProperties) {
        super(pParent, true);
        
        initComponents();
        pack();
        // The fixed size replaces the packed size before the position is computed; for an 800x600
        // parent the centering step gives (200, 125), before setLocationRelativeTo places the
        // dialog against the parent.
        setSize(400, 350);
        setLocation((pParent.getWidth() - getWidth()) / 2, (pParent.getHeight() - getHeight()) / 2);
        setLocationRelativeTo(pParent);

        myMapClasses = pMapClasses;
        myMapCreatorClasses = pMapCreatorClasses;

        // Fill initial properties for map creation
        myInitialProperties.put("name", pProperties.getProperty("imapgen.defaults.map.name", "Untitled Map"));
        myInitialProperties.put("description", pProperties.getProperty("imapgen.defaults.map.description", ""));
        myInitialProperties.put("author-name", pProperties.getProperty("imapgen.defaults.map.author-name", ""));
        myInitialProperties.put("author-email", pProperties.getProperty("imapgen.defaults.map.author-email", ""));
        myInitialProperties.put("author-homepage", pProperties.getProperty("imapgen.defaults.map.author-homepage", ""));
        // The panel receives this Hashtable now, and step 3 later replaces myInitialProperties
        // with whatever that panel returns.
        myMapPropertiesPanel.setInitialProperties(myInitialProperties);

        // Assign model
        myMapSelectionPanel.setMapClasses(myMapClasses);
        
        // Step 1 shows the selection panel in CENTER; the Next and Back handlers later remove
        // whichever panel is there and add the next one to the same region.
        getContentPane().add(myMapSelectionPanel, BorderLayout.CENTER);

        getRootPane().setDefaultButton(btnNext);
    }

    /**
     * Returns only after the modal dialog is hidden by Cancel, by closing the window or by
     * finishing step 3; the result is null unless step 3 produced a map.
     */
    public static Map showWizard(Frame pParent, Vector pMapClasses, Vector pMapCreatorClasses, Properties pProperties) {
        NewMapWizard wizard = new NewMapWizard(pParent, pMapClasses, pMapCreatorClasses, pProperties);
        wizard.show();
        return wizard.myMap;
    }

    /**
     * Back starts disabled because step 1 has no previous step; Back and Cancel are not
     * default-capable, so Enter stays bound to Next.
     */
    private void initComponents() {
        pnlButtons = new JPanel();
        btnCancel = new JButton();
        btnBack = new JButton();
        btnNext = new JButton();
        setTitle("New Map Wizard");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                closeDialog(evt);
            }
        });

        pnlButtons.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 5));

        btnCancel.setText("Cancel");
        btnCancel.setDefaultCapable(false);
        btnCancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnCancelActionPerformed(evt);
            }
        });

        pnlButtons.add(btnCancel);

        btnBack.setText("<< Back");
        btnBack.setDefaultCapable(false);
        btnBack.setEnabled(false);
        btnBack.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnBackActionPerformed(evt);
            }
        });

        pnlButtons.add(btnBack);

        btnNext.setText("Next >>");
        btnNext.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnNextActionPerformed(evt);
            }
        });

        pnlButtons.add(btnNext);

        getContentPane().add(pnlButtons, BorderLayout.SOUTH);

    }

    /**
     * Steps back one panel; there is no case for step 1, where Back is disabled anyway.
     */
    private void btnBackActionPerformed(ActionEvent evt) {
        switch(myStep) {
            case 3:
                getContentPane().remove(myMapPropertiesPanel);
                getContentPane().add(myMapStyleSelectionPanel, BorderLayout.CENTER);
                // After swapping children, validate and repaint are needed so the new panel is
                // laid out and drawn.
                getContentPane().validate();
                getContentPane().repaint();
                myStep--;
                break;
            case 2:
                // Next is enabled again because step 2 may have disabled it when no creator
                // supported the chosen map class.
                btnBack.setEnabled(false);
                btnNext.setEnabled(true);

                getContentPane().remove(myMapStyleSelectionPanel);
                getContentPane().add(myMapSelectionPanel, BorderLayout.CENTER);
                getContentPane().validate();
                getContentPane().repaint();
                myStep--;
                break;
        }
    }

    /**
     * Steps 1 and 2 move forward one panel; step 3 creates the map and closes the dialog instead.
     */
    private void btnNextActionPerformed(ActionEvent evt) {
        Debug.println("NewMapWizard", "btnNextActionPerformed", "myStep", new Integer(myStep));
        switch(myStep) {
            case 3:
                // The edited properties replace the defaults, and the chosen creator's class name
                // is added under "creator-plugin" before the table is passed to create.
                myInitialProperties = myMapPropertiesPanel.getProperties();
                myInitialProperties.put("creator-plugin", myMapCreator.getClass().getName());

                try {
                    myMap = myMapCreator.create(this, myMapClass, myInitialProperties);
                    // A cancelled creator returns null.
                    if (myMap != null) {
                        Debug.println("NewMapWizard", "btnNextActionPerformed", "myMap.getMapProperties()", myMap.getMapProperties());
                        Debug.println("NewMapWizard", "btnNextActionPerformed", "myMap.getNumPlanets()", myMap.getNumPlanets() + "");
                    }
                }
                catch (Exception ex) {
                    // If create throws, the assignment to myMap never happens, so it stays null
                    // and showWizard returns null after the error is shown.
                    ErrorDialog.showErrorDialog(this, ex);
                }

                // Hiding ends the modal show() in showWizard whether creation succeeded, returned
                // null or threw.
                hide();
                break;
            case 2:
                // The creator picked here is the one step 3 calls create on.
                myMapCreator = myMapStyleSelectionPanel.getSelectedMapCreatorClass();

                getContentPane().remove(myMapStyleSelectionPanel);
                getContentPane().add(myMapPropertiesPanel, BorderLayout.CENTER);
                getContentPane().validate();
                getContentPane().repaint();
                myStep++;
                break;
            case 1:
                // The chosen map class decides which creators step 2 offers.
                myMapClass = myMapSelectionPanel.getSelectedMapClass();

                // Keeps only creators whose supportsFormat accepts the chosen class; with three
                // installed creators of which one supports it, step 2 lists just that one.
                Vector v = new Vector();
                Enumeration enu = myMapCreatorClasses.elements();
                while (enu.hasMoreElements()) {
                    MapCreator mc = (MapCreator) enu.nextElement();
                    if (mc.supportsFormat(myMapClass)) {
                        v.add(mc);
                    }
                }
                myMapStyleSelectionPanel.setMapCreatorClasses(v);

                btnBack.setEnabled(true);
                // With no matching creator Next is disabled, leaving only Back or Cancel.
                btnNext.setEnabled(v.size() != 0);

                getContentPane().remove(myMapSelectionPanel);
                getContentPane().add(myMapStyleSelectionPanel, BorderLayout.CENTER);
                getContentPane().validate();
                getContentPane().repaint();
                myStep++;
                break;
        }
    }

    /**
     * Cancel leaves myMap null, so showWizard returns null.
     */
    private void btnCancelActionPerformed(ActionEvent evt) {
        hide();
    }

    /** Closes the dialog */
    final void closeDialog(WindowEvent evt) {
        // Closing the window from its frame ends the wizard the same way as Cancel, with no map.
        hide();
    }

    /**
     * These are assigned in initComponents, which the constructor calls before anything uses them.
     */
    private JPanel pnlButtons;
    private JButton btnCancel;
    private JButton btnBack;
    private JButton btnNext;
}
