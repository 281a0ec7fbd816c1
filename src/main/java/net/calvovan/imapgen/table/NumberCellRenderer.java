package net.calvovan.imapgen.table;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * A renderer for table cells.<br>
 * Aligns the contents to the left.
  *
 * @version $Id$
 *
 * @see javax.swing.table.DefaultTableCellRenderer
 */
public class NumberCellRenderer extends DefaultTableCellRenderer {

  /**
   * Implement a different handling.
   *
   * @return  the renderer
   */
  public Component getTableCellRendererComponent(JTable pTable, Object pValue, boolean isSelected, boolean hasFocus, int pRow, int pColumn) {
    // The default renderer returns itself, a JLabel, so the cast holds. Left alignment makes
    // numbers line up like text instead of to the right, where JTable puts Integer columns by
    // default.
    JLabel label = (JLabel) super.getTableCellRendererComponent(pTable, pValue, isSelected, hasFocus, pRow, pColumn);
    label.setHorizontalAlignment(SwingConstants.LEFT);
    return label;
  }
}
