package net.calvovan.imapgen.models;

import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.table.AbstractTableModel;

/**
 * A table model for the properties frame.
 *
 * @version $Id$
 *
 * @see javax.swing.table.AbstractTableModel
 */
public class PropertiesTableModel extends AbstractTableModel {

  /** The names of the columns */
  private static final String[] COL_NAMES = { "Name", "Value" };

  /** The property information (first row keys, second row values) */
  private String myProperties[][] = new String[ 2 ][ 0 ];

  /**
   * Set the properties of a file.
   *
   * @param pProperties  the properties
   */
  public void setProperties(Hashtable pProperties) {
    // The table is sized to the number of keys. An empty table gives two empty rows, so
    // getRowCount returns 0.
    myProperties = new String[ 2 ][ pProperties.size() ];
    int i = 0;

    for (Enumeration enu = pProperties.keys(); enu.hasMoreElements(); ) {
      // Every key must be a String, or this cast throws ClassCastException.
      myProperties[0][i++] = (String) enu.nextElement();
    }

    // Keys are sorted before the values are looked up, so each value is fetched by its own key and
    // stays aligned with it.
    Arrays.sort(myProperties[0]);

    for (i = 0; i < myProperties[0].length; i++) {
      // Values must be Strings as well.
      myProperties[1][i] = (String) pProperties.get(myProperties[0][i]);
    }
    fireTableDataChanged();
  }

  /**
   * Get the column class at the given index.
   *
   * @param pColumnIndex  index of the column
   */
  public Class getColumnClass(int pColumnIndex) {
    // Every column is reported as String, whatever the index.
    return String.class;
  }

  /**
   * Get the column count.
   *
   * @return  the cumber of columns
   */
  public int getColumnCount() {
    return COL_NAMES.length;
  }

  /**
   * Get the column name at the given index.
   *
   * @param pColumnIndex  index of the column
   *
   * @return  the column name
   */
  public String getColumnName(int pColumnIndex) {
    return COL_NAMES[pColumnIndex];
  }

  /**
   * Get the row count.
   *
   * @return  the number or rows
   */
  public int getRowCount() {
    return myProperties[0].length;
  }

  /**
   * Get the value at the given position.
   *
   * @param pRowIndex     row number
   * @param pColumnIndex  column number
   *
   * @return  the value at this position
   */
  public Object getValueAt(int pRowIndex, int pColumnIndex) {
    // The array is indexed column first: column 0 gives the key and column 1 the value.
    return myProperties[pColumnIndex][pRowIndex];
  }

  /**
   * Is the cell at the give position editable.
   *
   * @param pRowIndex     row number
   * @param pColumnIndex  column number
   *
   * @return  <CODE>true</CODE> if cell editable, <CODE>false</CODE> else
   */
  public boolean isCellEditable(int pRowIndex, int pColumnIndex) {
    // The whole table is read-only.
    return false;
  }
}
