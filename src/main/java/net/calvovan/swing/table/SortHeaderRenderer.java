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

	/**
	 * Fixed at construction, so one instance shows the same arrow on every column it renders.
	 */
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
			// Either load failure clears both icons, so headers show no arrow rather than only
			// one.
			myArrowDown = null;
			myArrowUp = null;
		}
	}

	public Component getTableCellRendererComponent(JTable pTable,
			Object pValue, boolean pIsSelected, boolean pHasFocus, int pRow,
			int pColumn)
	{
		JLabel myLabel;
		JTableHeader myTableHeader;
		ImageIcon myIcon;

		// Each call builds a fresh label, so no state carries over between header cells.
		myLabel = new JLabel();
		myTableHeader = pTable.getTableHeader();

		// Ascending order shows the down arrow and descending the up arrow.
		myIcon = myAscending ? myArrowDown : myArrowUp;

		// A null header value renders as empty text.
		myLabel.setText(pValue == null ? "" : pValue.toString());
		if (myIcon != null)
		{
			myLabel.setIcon(myIcon);
		}
		myLabel.setBackground(myTableHeader.getBackground());
		myLabel.setForeground(myTableHeader.getForeground());
		// Places the text left of the arrow icon.
		myLabel.setHorizontalTextPosition(SwingConstants.LEFT);
		myLabel.setHorizontalAlignment(SwingConstants.CENTER);
		myLabel.setBorder(new BevelBorder(BevelBorder.RAISED));
		return myLabel;
	}
}
