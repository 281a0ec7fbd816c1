package net.calvovan.imapgen.table;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;

import net.calvovan.imapgen.map.Map;
import net.calvovan.imapgen.map.V4Map;
import net.calvovan.imapgen.map.V4Planet;

/**
 * Default table model for planet table.
 *
 * @version $Id$
 *
 * @see java.lang.Object
 * @see javax.swing.table.AbstractTableModel
 */
public class V4PlanetTableModel extends DefaultPlanetTableModel {

  /** The map */
  private V4Map myMap = null;

  /** The default cell editor */
  private static DefaultCellEditor STAR_EDITOR = null;

  static {
    // The combo box is editable, so the user can pick a star name or type a number.
    JComboBox c = new JComboBox();
    c.setEditable(true);

    for (int i = 0; i < V4Planet.STARS.length; i++) {
      c.addItem(V4Planet.STARS[i]);
    }
    c.setBorder(new EmptyBorder(0, 1, 1, 1));
    STAR_EDITOR = new DefaultCellEditor(c);
  }

  /**
   * Constructor.
   *
   * @param pMap  the associated map
   */
  public V4PlanetTableModel(Map pMap) {
    super(pMap);
    // pMap must be a V4Map, or construction fails with ClassCastException. This field and the
    // parent's field refer to the same map.
    myMap = (V4Map) pMap;
  }

  /**
   * Get the column count.
   *
   * @return  the cumber of columns
   */
  public int getColumnCount() {
    // The star column is appended last, at index 4.
    return super.getColumnCount() + 1;
  }

  /**
   * Get the column name at the given index.
   *
   * @param pColumnIndex  index of the column
   *
   * @return  the column name
   */
  public String getColumnName(int pColumnIndex) {
    // The star column is found through getColumnCount() - 1, so it follows the parent's column
    // count.
    if (pColumnIndex == getColumnCount() - 1) {
      return "Star";
    }
    else {
      return super.getColumnName(pColumnIndex);
    }
  }

  /**
   * Get the column class at the given index.
   *
   * @param pColumnIndex  index of the column
   *
   * @return  the column class
   */
  public Class getColumnClass(int pColumnIndex) {
    if (pColumnIndex == getColumnCount() - 1) {
      return String.class;
    }
    else {
      return super.getColumnClass(pColumnIndex);
    }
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
    if (pColumnIndex == getColumnCount() - 1) {
      return true;
    }
    else {
      return super.isCellEditable(pRowIndex, pColumnIndex);
    }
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
    if (pColumnIndex == getColumnCount() - 1) {
      V4Planet p = (V4Planet) myMap.getPlanet(pRowIndex);

      // An out-of-range index is shown with its raw number. For example, -1 gives "Unknown Value
      // (-1)".
      if ((p.star >= 0) && (p.star < V4Planet.STARS.length)) {
        return V4Planet.STARS[p.star];
      }
      else {
        return new StringBuffer().append("Unknown Value (").append(p.star).append(")").toString();
      }
    }
    else {
      return super.getValueAt(pRowIndex, pColumnIndex);
    }
  }

  /**
   * Set the value at the given position.
   *
   * @param pValue        the new value
   * @param pRowIndex     row number
   * @param pColumnIndex  col number
   */
  public void setValueAt(Object pValue, int pRowIndex, int pColumnIndex) {
    if (pColumnIndex == getColumnCount() - 1) {
      V4Planet p = (V4Planet) myMap.getPlanet(pRowIndex);

      try {
        // Numeric input is stored without a range check. A number outside STARS then shows as
        // "Unknown Value (n)".
        p.star = Integer.parseInt((String) pValue);
      }
      catch (Exception ex) {
        // Non-numeric input is matched against the star names. If no name matches, the star is
        // unchanged; if names repeat, the last match wins.
        for (int i = 0; i < V4Planet.STARS.length; i++) {
          if (V4Planet.STARS[i].equals(pValue)) {
            p.star = i;
          }
        }
      }
      // notify the map's observers, as the other columns do
      myMap.fireMapChanged();
    }
    else {
      super.setValueAt(pValue, pRowIndex, pColumnIndex);
    }
  }

  /**
   * Get the cell editor at the given position.
   *
   * @param pColumnIndex  column index
   *
   * @return  the cell editor
   */
  public TableCellEditor getCellEditor(int pColumnIndex) {
    if (pColumnIndex == getColumnCount() - 1) {
      return STAR_EDITOR;
    }
    else {
      return super.getCellEditor(pColumnIndex);
    }
  }
}
