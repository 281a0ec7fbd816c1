package net.calvovan.imapgen.views;

import java.awt.Frame;

import net.calvovan.swing.XJTextField;

/**
 * Modal dialog to add or edit one map property (name and value).
 */
public class PropertyDialog extends AbstractOkCancelDialog {

    private XJTextField myNameField = newField(20);
    private XJTextField myValueField = newField(20);

    /**
     * Creates the dialog with empty fields.
     */
    public PropertyDialog(Frame pParent) {
        super(pParent);
        setTitle("Map Property");
        addRow("Name", myNameField, null);
        addRow("Value", myValueField, null);
        layoutDialog();
    }

    /**
     * Sets the name of an existing property, which then cannot be changed.
     * Overrides Component.setName.
     */
    public void setName(String pName) {
        myNameField.setText(pName);
        myNameField.setEditable(false);
    }

    /**
     * Returns the property name. Overrides Component.getName.
     */
    public String getName() {
        // AWT may ask for the component name before the fields exist.
        if (myNameField == null) {
            return super.getName();
        }
        return myNameField.getText();
    }

    /**
     * Sets the property value.
     */
    public void setValue(String pValue) {
        myValueField.setText(pValue);
    }

    /**
     * Returns the property value.
     */
    public String getValue() {
        return myValueField.getText();
    }
}
