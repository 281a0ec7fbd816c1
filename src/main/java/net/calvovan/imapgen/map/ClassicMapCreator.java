package net.calvovan.imapgen.map;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.util.Hashtable;

import javax.swing.JOptionPane;

import net.calvovan.imapgen.Constants;
import net.calvovan.imapgen.util.Toolkit;
import net.calvovan.imapgen.views.SquareMapCreatorDialog;

/**
 * ClassicMapCreator: Creates "classic" maps with a rectangular shape.
 */
public class ClassicMapCreator extends AbstractMapCreator
{
	
	/**
	 * Internal codes for the format names accepted by create. UNKNOWN never reaches the switches
	 * below.
	 */
	private static final int UNKNOWN = 0;
	private static final int V3 = 1;
	private static final int STRICT_V3 = 2;
	private static final int V4 = 3;


	/**
	 * Creates a new instance.
	 * Initializes all properties and the list of supported formats.
	 */
	public ClassicMapCreator()
	{
		myClassProperties.put("name","Classic");
		myClassProperties.put("description","Creates a classic (rectangular) map.");
		myClassProperties.put("author-name","Alex Mapmaker");
		myClassProperties.put("author-email","alex@mapmaker.example");
		myClassProperties.put("author-homepage","http://mapmaker.example");
		myClassProperties.put("copyright","Copyright (c) 2000,2001 Alex Mapmaker");
		myClassProperties.put("version","0.9.5, 2000-02-06");
		
		mySupportedFormats.add("net.calvovan.imapgen.map.V3Map");
		mySupportedFormats.add("net.calvovan.imapgen.map.StrictV3Map");
		mySupportedFormats.add("net.calvovan.imapgen.map.V4Map");
	}
	
	/**
	 * Creates a map.
	 * This method handles all interaction with the user via a dialog and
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
		// pFormat must not be null. Only these three exact class names are accepted; anything else
		// throws before any dialog is shown.
		if( pFormat.equals("net.calvovan.imapgen.map.StrictV3Map") )
			format = STRICT_V3;
		else if( pFormat.equals("net.calvovan.imapgen.map.V3Map") )
			format = V3;
		else if( pFormat.equals("net.calvovan.imapgen.map.V4Map") )
			format = V4;
		if( format == UNKNOWN )
			throw new UnsupportedFormatException();
		// create appropriate dialog
		SquareMapCreatorDialog dialog = new SquareMapCreatorDialog(pParent);
		Map map;
		// initialize
		switch(format)
		{
			case V3:
				map = new V3Map(pInitialProperties);
				// Every format gets the same default size and planet count; only StrictV3Map
				// passes true as the last argument.
				dialog.initialize(map.getMaxSize(),Constants.DEFAULT_MAP_SIZE,map.getMaxPlanets(),Constants.DEFAULT_PLANETS,false);
				break;
			case STRICT_V3:
				map = new StrictV3Map(pInitialProperties);
				dialog.initialize(map.getMaxSize(),Constants.DEFAULT_MAP_SIZE,map.getMaxPlanets(),Constants.DEFAULT_PLANETS,true);
				break;
			case V4:
				map = new V4Map(pInitialProperties);
				dialog.initialize(map.getMaxSize(),Constants.DEFAULT_MAP_SIZE,map.getMaxPlanets(),Constants.DEFAULT_PLANETS,false);
				break;
			default:
				throw new UnsupportedFormatException();
		}				
		// let the user adjust parameters...
		dialog.show();
		// A result of 1 is taken as cancel, so the new map is dropped and null returned.
		if( dialog.getResult() == 1 )
			return null;
		// get adjusted parameters
		map.setSize(dialog.getMapSize());
		// Insets a copy of the map area by the border distance on every side. For example,
		// 0,0,1000x1000 with a distance of 10 gives 10,10,980x980.
		Rectangle rect = new Rectangle(map.getRect());
		rect.x = rect.x + dialog.getMinBorderDistance();
		rect.y = rect.y + dialog.getMinBorderDistance();
		rect.width = rect.width - 2*dialog.getMinBorderDistance();
		rect.height = rect.height - 2*dialog.getMinBorderDistance();
		// try to add planets
		boolean complete;
		switch(format)
		{
			case V3:
			case STRICT_V3:
				// V3 and StrictV3 share one placement routine; V4 uses its own.
				complete = Toolkit.addPlanets(map,rect,dialog.getPlanets(),dialog.getMinPlanetDistance());
				break;
			case V4:
				complete = Toolkit.addV4Planets(map,rect,dialog.getPlanets(),dialog.getMinPlanetDistance());
				break;
			default:
				throw new UnsupportedFormatException();
		}
		// A partly filled map is still returned after the notice.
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
	
	
}
