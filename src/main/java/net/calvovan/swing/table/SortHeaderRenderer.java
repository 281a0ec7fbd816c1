/*
 * Renders each column header of a table as a newly built label that shows the header value beside
 * a sort arrow, copies the header's colours and frames it in a raised bevel border. The direction
 * flag given at construction picks one arrow for all columns. Arrows are left out when the icon
 * images could not be loaded.
 */
package net.calvovan.swing.table;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Class to render Tableheaders
 */
public class SortHeaderRenderer implements TableCellRenderer
{

	private boolean myAscending;

	private ImageIcon myArrowDown;

	private ImageIcon myArrowUp;

	/**
	 * Loads the arrow icons; if they cannot be loaded, headers are drawn
	 * without an icon.
	 */
	public SortHeaderRenderer(boolean pAscending)
	{
		myAscending = pAscending;
		try
		{
			myArrowDown = new ImageIcon(getClass().getResource(
					"/net/calvovan/swing/images/downarrow.gif"));
			myArrowUp = new ImageIcon(getClass().getResource(
					"/net/calvovan/swing/images/uparrow.gif"));
		}
		catch (Exception ex)
		{
			// Both are cleared even if one loaded, so headers never show an arrow for one
			// direction only.
			myArrowDown = null;
			myArrowUp = null;
		}
	}

	public Component getTableCellRendererComponent(JTable pTable,
			Object pValue, boolean pIsSelected, boolean pHasFocus, int pRow,
			int pColumn)
	{
		JLabel label;
		JTableHeader tableHeader;
		ImageIcon icon;

		label = new JLabel();
		tableHeader = pTable.getTableHeader();

		// True gives the down arrow and false the up arrow, whatever the column.
		icon = myAscending ? myArrowDown : myArrowUp;

		label.setText(pValue == null ? "" : pValue.toString());
		if (icon != null)
		{
			label.setIcon(icon);
		}
		label.setBackground(tableHeader.getBackground());
		label.setForeground(tableHeader.getForeground());
		label.setHorizontalTextPosition(SwingConstants.LEFT);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setBorder(new BevelBorder(BevelBorder.RAISED));
		return label;
	}
}
