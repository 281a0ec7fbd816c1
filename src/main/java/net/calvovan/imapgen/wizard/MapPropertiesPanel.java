package net.calvovan.imapgen.wizard;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.JTextComponent;

import net.calvovan.swing.XJTextArea;
import net.calvovan.swing.XJTextField;

/**
 * Wizard step 3: edits the properties of the new map (name, description and author).
 */
public class MapPropertiesPanel extends JPanel {
    /**
     * Property keys, their labels and their fields share one index; the description is the
     * text area.
     */
    private static final String[] KEYS = {"name", "description", "author-name", "author-email", "author-homepage"};
    private static final String[] LABELS = {"Name", "Description", "Author", "E-Mail", "Homepage"};
    private static final int DESCRIPTION = 1;

    private JTextComponent[] myFields = {
        new XJTextField(), new XJTextArea(), new XJTextField(), new XJTextField(), new XJTextField()
    };

    /**
     * Creates the panel for step 3.
     */
    public MapPropertiesPanel() {
        super(new BorderLayout(5, 5));
        setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        add(new JLabel("Step 3: Enter the map properties"), BorderLayout.NORTH);

        JPanel form = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(2, 2, 2, 2);
        for (int i = 0; i < KEYS.length; i++) {
            JComponent field = myFields[i];
            c.weighty = 0;
            if (i == DESCRIPTION) {
                field = new JScrollPane(field);
                // A fixed preferred size keeps a long description from widening the form; the
                // area takes the remaining height.
                field.setPreferredSize(new Dimension(100, 60));
                c.weighty = 1;
            }
            c.gridy = i;
            c.gridx = 0;
            c.weightx = 0;
            c.fill = GridBagConstraints.NONE;
            c.anchor = i == DESCRIPTION ? GridBagConstraints.NORTHWEST : GridBagConstraints.WEST;
            form.add(new JLabel(LABELS[i]), c);
            c.gridx = 1;
            c.weightx = 1;
            c.fill = GridBagConstraints.BOTH;
            form.add(field, c);
        }
        add(form, BorderLayout.CENTER);
    }

    /**
     * Fills the fields from the "name", "description", "author-name", "author-email" and
     * "author-homepage" entries.
     */
    public void setInitialProperties(Hashtable pProperties) {
        for (int i = 0; i < KEYS.length; i++) {
            myFields[i].setText((String) pProperties.get(KEYS[i]));
        }
    }

    /**
     * Returns a new Hashtable with the five edited values under the same keys.
     */
    public Hashtable getProperties() {
        Hashtable properties = new Hashtable();
        for (int i = 0; i < KEYS.length; i++) {
            properties.put(KEYS[i], myFields[i].getText());
        }
        return properties;
    }
}
