package net.calvovan.imapgen.views;

import java.awt.Frame;
import java.util.Arrays;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.UIManager;

import net.calvovan.swing.XJTextField;

/**
 * Modal dialog for the program options: look and feel, checksum correction and the defaults
 * of new maps.
 */
public class OptionsDialog extends AbstractOkCancelDialog {

    private static final String LOOK_AND_FEEL = "imapgen.lookandfeel";
    private static final String CORRECT_CHECKSUMS = "imapgen.v3map.correct-checksums";
    private static final String MAP_DEFAULTS = "imapgen.defaults.map.";
    private static final String[] MAP_KEYS = {"name", "description", "author-name", "author-email", "author-homepage"};
    private static final String[] MAP_LABELS = {"Map Name", "Description", "Author Name", "Author Email", "Author Homepage"};

    private JComboBox myLookAndFeelBox = new JComboBox();
    private JComboBox myChecksumBox = new JComboBox(new String[] {"manual", "ask", "auto"});
    private XJTextField[] myMapFields = new XJTextField[MAP_KEYS.length];

    /**
     * Class names of the look and feel entries; "" is the system default.
     */
    private String[] myLookAndFeelClasses;

    private Properties myProperties;

    /**
     * Creates the dialog; setProperties must be called before it is shown.
     */
    public OptionsDialog(Frame pParent) {
        super(pParent);
        setTitle("Options");

        UIManager.LookAndFeelInfo[] infos = UIManager.getInstalledLookAndFeels();
        myLookAndFeelClasses = new String[infos.length + 1];
        myLookAndFeelClasses[0] = "";
        myLookAndFeelBox.addItem("System Default");
        for (int i = 0; i < infos.length; i++) {
            myLookAndFeelClasses[i + 1] = infos[i].getClassName();
            myLookAndFeelBox.addItem(infos[i].getName());
        }

        addRow("Look & Feel", myLookAndFeelBox, null);
        addRow("Checksum Correction", myChecksumBox, null);
        for (int i = 0; i < MAP_KEYS.length; i++) {
            myMapFields[i] = newField(25);
            addRow(MAP_LABELS[i], myMapFields[i], null);
        }
        layoutDialog();
    }

    /**
     * Shows the given options in the dialog.
     */
    public void setProperties(Properties pProperties) {
        myProperties = pProperties;
        // An unknown class name selects the system default entry.
        int index = Arrays.asList(myLookAndFeelClasses).indexOf(pProperties.getProperty(LOOK_AND_FEEL, ""));
        myLookAndFeelBox.setSelectedIndex(Math.max(index, 0));
        myChecksumBox.setSelectedItem(pProperties.getProperty(CORRECT_CHECKSUMS, "manual"));
        for (int i = 0; i < MAP_KEYS.length; i++) {
            // Same defaults as the new map wizard
            myMapFields[i].setText(pProperties.getProperty(MAP_DEFAULTS + MAP_KEYS[i], i == 0 ? "Untitled Map" : ""));
        }
    }

    /**
     * Returns a new Properties object with all given options and the edited ones changed.
     */
    public Properties getProperties() {
        Properties result = new Properties();
        result.putAll(myProperties);
        result.setProperty(LOOK_AND_FEEL, myLookAndFeelClasses[myLookAndFeelBox.getSelectedIndex()]);
        result.setProperty(CORRECT_CHECKSUMS, (String) myChecksumBox.getSelectedItem());
        for (int i = 0; i < MAP_KEYS.length; i++) {
            result.setProperty(MAP_DEFAULTS + MAP_KEYS[i], myMapFields[i].getText());
        }
        return result;
    }
}
