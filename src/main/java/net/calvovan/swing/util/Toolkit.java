/*
 * Static helpers that place windows: a dialog centred over its parent, or any window centred on
 * the screen.
 */
package net.calvovan.swing.util;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Helpers for positioning windows and dialogs.
 */
public class Toolkit
{
	public static void centerDialog(JDialog pDialog, Dialog pParent)
	{
		pDialog.setLocation((pParent.getWidth() - pDialog.getWidth()) / 2,
				(pParent.getHeight() - pDialog.getHeight()) / 2);
		// This call fixes the final position, centring the dialog over the parent.
		pDialog.setLocationRelativeTo(pParent);
	}
	
	public static void centerFrame(JFrame pFrame)
	{
		
	}
	

	/**
	 * The dialog must have a parent, since a null from getParent() fails at the width lookup.
	 */
	public static void centerOnParent(JDialog pDialog)
	{
		pDialog.setLocation((pDialog.getParent().getWidth() - pDialog
				.getWidth()) / 2,
				(pDialog.getParent().getHeight() - pDialog.getHeight()) / 2);
		pDialog.setLocationRelativeTo(pDialog.getParent());

	}

	public static void centerOnScreen(Window pWindow)
	{
		Dimension screenSize = pWindow.getToolkit().getScreenSize();		
		// Example: a 1920x1080 screen and an 800x600 window give the location (560, 240).
		pWindow.setLocation((screenSize.width - pWindow.getWidth()) / 2, (
				screenSize.height - pWindow.getHeight()) / 2);		
		
	}

}
