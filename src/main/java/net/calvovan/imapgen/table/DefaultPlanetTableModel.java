package net.calvovan.imapgen.table;

import java.awt.Point;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;

import net.calvovan.imapgen.map.Map;
import net.calvovan.imapgen.map.Planet;

/**
 * Default table model for planet table.
 *
 * @version $Id$
 *
 * @see javax.swing.table.AbstractTableModel
 */
public class DefaultPlanetTableModel extends AbstractTableModel {

  /** The associated map */
  private Map myMap = null;

  /** The default cell editor */
  private static DefaultCellEditor EDITOR = null;
  static {
    // One editor is shared by every instance of this model and by every table that uses it. The
    // thin border keeps the text field inside the cell grid.
    JTextField c = new JTextField();
    c.setBorder(new EmptyBorder(0, 1, 1, 1));
    EDITOR = new DefaultCellEditor(c);
  }

  /**
   * Constructor.
   *
   * @param pMap  the associated map
   */
  public DefaultPlanetTableModel(Map pMap) {
    super();
    myMap = pMap;
  }

  /**
   * Get the column count.
   *
   * @return  the cumber of columns
   */
  public int getColumnCount() {
    // The columns are fixed as ID, Name, X and Y. Indexes past 3 throw in getColumnName,
    // isCellEditable, getValueAt and setValueAt, but getColumnClass falls back to Object.
    return 4;
  }

  /**
   * Get the column name at the given index.
   *
   * @param pColumnIndex  index of the column
   *
   * @return  the column name
   */
  public String getColumnName(int pColumnIndex) {
    switch (pColumnIndex) {
      case 0 :
        return "ID";
      case 1 :
        return "Name";
      case 2 :
        return "Location (X)";
      case 3 :
        return "Location (Y)";
      default :
        throw new ArrayIndexOutOfBoundsException();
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
    switch (pColumnIndex) {
      case 0 :
        return Integer.class;
      case 1 :
        return String.class;
      case 2 :
        return Integer.class;
      case 3 :
        return Integer.class;
      default :
        return Object.class;
    }
  }

  /**
   * Get the row count.
   *
   * @return  the number or rows
   */
  public int getRowCount() {
    return myMap.getNumPlanets();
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
    switch (pColumnIndex) {
      case 0 :
        return false;
      case 1 :
        return true;
      case 2 :
        return true;
      case 3 :
        return true;
      default :
        throw new ArrayIndexOutOfBoundsException();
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
    switch (pColumnIndex) {
      case 0 :
        // The ID is derived from the row and not stored. Row 0 shows 1.
        return new Integer(pRowIndex + 1);
      case 1 :
        return myMap.getPlanet(pRowIndex).name;
      case 2 :
        return new Integer(myMap.getPlanet(pRowIndex).location.x);
      case 3 :
        return new Integer(myMap.getPlanet(pRowIndex).location.y);
      default :
        throw new ArrayIndexOutOfBoundsException();
    }
  }

  /**
   * Set the value at the given position.
   *
   * @param pValue        the new value
   * @param pRowIndex     row number
   * @param pColumnIndex  column number
   */
  public void setValueAt(Object pValue, int pRowIndex, int pColumnIndex) {
    switch (pColumnIndex) {
      case 1 :
        // Set name.
        Planet p = myMap.getPlanet(pRowIndex);
        // The editor must deliver a String, or this cast throws.
        p.name = (String) pValue;
        // The planet is written back and a change is fired so that observers of the map redraw.
        myMap.setPlanet(pRowIndex, p);
        myMap.fireMapChanged();
        break;
      case 2 :
        // Set position x.
        Planet xPlanet = myMap.getPlanet(pRowIndex);
        // work on a copy so a rejected position leaves the planet unchanged
        Point xLocation = new Point(xPlanet.location);
        // If the text is not a number, x keeps its old value and the planet stays where it was.
        try {
          xLocation.x = Integer.parseInt((String) pValue);
        }
        catch (Exception e) {
          // Unknown number.
        }
        // Only positions inside the map rectangle are accepted; other values are dropped silently.
        // For a rectangle at 0,0 sized 100x100, x may be 0 to 99.
        if (myMap.getRect().contains(xLocation)) {
          xPlanet.location = xLocation;
          myMap.setPlanet(pRowIndex, xPlanet);
          myMap.fireMapChanged();
        }
        break;
      case 3 :
        // Set position y.
        Planet yPlanet = myMap.getPlanet(pRowIndex);
        // work on a copy so a rejected position leaves the planet unchanged
        Point yLocation = new Point(yPlanet.location);
        try {
          yLocation.y = Integer.parseInt((String) pValue);
        }
        catch (Exception e) {
          // Unknown number.
        }
        if (myMap.getRect().contains(yLocation)) {
          yPlanet.location = yLocation;
          myMap.setPlanet(pRowIndex, yPlanet);
          myMap.fireMapChanged();
        }
        break;
      default :
        // Column 0 is not editable, so JTable never routes an edit here. A direct call throws.
        throw new ArrayIndexOutOfBoundsException();
    }
  }

  /**
   * Get the cell editor at the given position.
   *
   * @param columnIndex  column index
   *
   * @return  the cell editor
   */
  public TableCellEditor getCellEditor(int columnIndex) {
    // The same text editor is returned for every column index.
    return EDITOR;
  }
}
