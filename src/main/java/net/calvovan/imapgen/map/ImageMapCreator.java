package net.calvovan.imapgen.map;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.MediaTracker;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

import net.calvovan.imapgen.Constants;
import net.calvovan.imapgen.util.Toolkit;
import net.calvovan.imapgen.views.SquareMapCreatorDialog;
import net.calvovan.swing.ErrorDialog;

/**
 * ImageMapCreator: Uses an image file to determine the shape of the map.
 * Planets are only placed in non-black areas.
 * Monochrome images are recommended.
 */
public class ImageMapCreator extends AbstractMapCreator
{
	/**
	 * Internal format codes, as in ClassicMapCreator.
	 */
	private static final int UNKNOWN = 0;
	private static final int V3 = 1;
	private static final int STRICT_V3 = 2;
	private static final int V4 = 3;


	/**
	 * Creates a new instance.
	 * Initializes all properties and the list with supported formats.
	 */
	public ImageMapCreator()
	{
		myClassProperties.put("name","Image");
		myClassProperties.put("description","A map that is created using an existing GIF, JPEG or PNG image. Planets are only placed in non-black areas.\nNOTE: The image is not scaled. It is recommended to use monochrome images.");
		myClassProperties.put("author-name","Alex Mapmaker");
		myClassProperties.put("author-email","alex@mapmaker.example");
		myClassProperties.put("author-homepage","http://www.mapmaker.example");
		myClassProperties.put("copyright","Copyright (c) 2000,2001 Alex Mapmaker");
		myClassProperties.put("version","0.9.2, 2001-02-06");
		
		mySupportedFormats.add("net.calvovan.imapgen.map.V3Map");
		mySupportedFormats.add("net.calvovan.imapgen.map.StrictV3Map");
		mySupportedFormats.add("net.calvovan.imapgen.map.V4Map");
	}
	
	/**
	 * Creates a map from an image chosen by the user.
	 * This method handles all interaction with the user via dialogs and
	 * returns the map after it is created.
	 * It returns null if the user cancels the operation.
	 * @param pParent Parent frame or dialog.
	 * @param pFormat The map format (a string with the fully qualified class
	 * name of the concrete map implementation).
	 * @param pInitialProperties A hashtable with initial properties for the map.
	 * @return The created map or null if the user canceled the operation.
	 * @exception UnsupportedFormatException if the given map format is not supported.
	 */
	public Map create(Dialog pParent,String pFormat, Hashtable pInitialProperties) throws UnsupportedFormatException
	{
		// what format?
		int format = UNKNOWN;
		// An unknown name stays UNKNOWN and is only rejected by the switch below, after the user
		// has already picked an image.
		if( pFormat.equals("net.calvovan.imapgen.map.StrictV3Map") )
			format = STRICT_V3;
		else if( pFormat.equals("net.calvovan.imapgen.map.V3Map") )
			format = V3;
		else if( pFormat.equals("net.calvovan.imapgen.map.V4Map") )
			format = V4;
		// choose image
		BufferedImage image = chooseImage(pParent);
		// Null means the chooser was cancelled or loading failed, and the user has already been
		// told.
		if( image == null )
			return null;
		// create appropriate dialog and map
		SquareMapCreatorDialog dialog = new SquareMapCreatorDialog(pParent);
		Dimension maxSize = new Dimension();
		Map map;
		// initialize
		switch(format)
		{
			case V3:
				map = new V3Map(pInitialProperties);
				// The image is not scaled, so each side is capped at the smaller of the image and
				// the format maximum. For example, an 800x1200 image with a 1000x1000 limit gives
				// 800x1000.
				maxSize.width	= Math.min(image.getWidth(),map.getMaxSize().width);
				maxSize.height	= Math.min(image.getHeight(),map.getMaxSize().height);
				// The capped size serves as both the maximum and the initial size.
				dialog.initialize(maxSize,maxSize,map.getMaxPlanets(),Constants.DEFAULT_PLANETS,false);
				break;
			case STRICT_V3:
				map = new StrictV3Map(pInitialProperties);
				maxSize.width	= Math.min(image.getWidth(),map.getMaxSize().width);
				maxSize.height	= Math.min(image.getHeight(),map.getMaxSize().height);
				dialog.initialize(maxSize,maxSize,map.getMaxPlanets(),Constants.DEFAULT_PLANETS,true);
				break;
			case V4:
				map = new V4Map(pInitialProperties);
				maxSize.width	= Math.min(image.getWidth(),map.getMaxSize().width);
				maxSize.height	= Math.min(image.getHeight(),map.getMaxSize().height);
				dialog.initialize(maxSize,maxSize,map.getMaxPlanets(),Constants.DEFAULT_PLANETS,false);
				break;
			default:
				throw new UnsupportedFormatException();
		}				
		// let the user adjust parameters...
		dialog.show();
		if( dialog.getResult() == 1 )
			return null;
		// get adjusted parameters
		map.setSize(dialog.getMapSize());
		// try to add planets inside image
		boolean complete;
		switch(format)
		{
			case V3:
			case STRICT_V3:
				// The image itself, not a rectangle, decides where planets may go.
				complete = Toolkit.addPlanets(map,image,dialog.getPlanets(),dialog.getMinPlanetDistance());
				break;
			case V4:
				complete = Toolkit.addV4Planets(map,image,dialog.getPlanets(),dialog.getMinPlanetDistance());
				break;
			default:
				throw new UnsupportedFormatException();
		}
		if( ! complete )
		{
			JOptionPane.showMessageDialog(
						pParent,
							"Unable to place all planets on the map.\n"
						+	"Enlarge the map or reduce the minimal distances.",
						"Information",
						JOptionPane.INFORMATION_MESSAGE);
		}
		// fill unset planet names
		Toolkit.setDefaultNames(map);
		return map;
	}
	
	/**
	 * Chooses an image and loads it in.
	 */
	private BufferedImage chooseImage(Dialog pParent)
	{
		// Starts in the templates folder relative to the working directory.
		JFileChooser dialog = new JFileChooser("templates/");
		dialog.addChoosableFileFilter(new ImageFileFilter());
		if( dialog.showOpenDialog(pParent) == JFileChooser.CANCEL_OPTION )
			return null;
		ImageIcon img = null;
		try
		{
			img = new ImageIcon(dialog.getSelectedFile().toURL());
		}
		catch(Exception ex)
		{
			ErrorDialog.showErrorDialog(ex);
			return null;
		}
		// Polls every 100 ms until the icon stops loading. An interrupt during the sleep is
		// ignored and the wait goes on.
		while( img.getImageLoadStatus() == MediaTracker.LOADING )
		{
			try { Thread.sleep(100); } catch( Exception ex2 ) {}
		}
		// Covers both the ERRORED and the ABORTED status.
		if( img.getImageLoadStatus() != MediaTracker.COMPLETE )
		{
			JOptionPane.showMessageDialog(
								pParent,
									"Error loading image file.",
								"Error",
								JOptionPane.ERROR_MESSAGE);
			return null;
		}
		// A new TYPE_INT_RGB image starts all black and has no alpha channel, so transparent parts
		// of the source end up black and get no planets.
		BufferedImage image = new BufferedImage(img.getIconWidth(),img.getIconHeight(),BufferedImage.TYPE_INT_RGB);
		Graphics2D biContext = image.createGraphics();
		biContext.drawImage(img.getImage(),0,0,null);
		return image;
	}
	
	/**
	 * FileFilter for image files.
	 */
	static class ImageFileFilter extends FileFilter
	{
		
		public boolean accept(File pFile)
		{
			// Directories are accepted so the user can browse into them. The extension test is
			// case-sensitive, so names ending in .GIF, .JPG, .PNG or .jpeg are not listed.
			if( pFile.isDirectory() )
				return true;
			else if( pFile.getName().endsWith(".gif") )
				return true;
			else if( pFile.getName().endsWith(".jpg") )
				return true;
			else if( pFile.getName().endsWith(".png") )
				return true;
			else
				return false;
		}
		
		public String getDescription()
		{
			// Text shown in the chooser's file type list.
			return "Images (*.gif, *.jpg, *.png)";
		}
	}
}
