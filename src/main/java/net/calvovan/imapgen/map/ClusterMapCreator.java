package net.calvovan.imapgen.map;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.util.Hashtable;

import javax.swing.JOptionPane;

import net.calvovan.imapgen.Constants;
import net.calvovan.imapgen.util.Toolkit;
import net.calvovan.imapgen.views.ClusterMapDialog;
import net.calvovan.imapgen.views.SquareMapCreatorDialog;

/**
 * ClusterMapCreator: Creates maps for the V3, StrictV3 and V4 formats
 * that consist of many clusters of planets.
 */
public class ClusterMapCreator extends AbstractMapCreator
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
	public ClusterMapCreator()
	{
		myClassProperties.put("name","Clusters");
		myClassProperties.put("description","Creates a map that consists of many clusters.");
		myClassProperties.put("author-name","Alex Mapmaker");
		myClassProperties.put("author-email","alex@mapmaker.example");
		myClassProperties.put("author-homepage","http://mapmaker.example");
		myClassProperties.put("copyright","Copyright (c) 2000,2001 Alex Mapmaker");
		myClassProperties.put("version","0.9.2, 2001-02-06");
		
		mySupportedFormats.add("net.calvovan.imapgen.map.V3Map");
		mySupportedFormats.add("net.calvovan.imapgen.map.StrictV3Map");
		mySupportedFormats.add("net.calvovan.imapgen.map.V4Map");
	}
	
	/**
	 * Creates a map.
	 * This method handles all interaction with the user via dialogs and
	 * returns the map after it is created.
	 * It returns null if the user cancels the operation or not all
	 * planets could be placed.
	 * @param pParent Parent frame or dialog.
	 * @param pFormat The map format (a string with the fully qualified class
	 * name of the concrete map implementation).
	 * @param pInitialProperties A Hashtable with initial properties for the map.
	 * @return The created map or null if the user canceled the operation.
	 * @exception UnsupportedFormatException if the given map format is not supported.
	 */
	public Map create(Dialog pParent,String pFormat, Hashtable pInitialProperties) throws UnsupportedFormatException
	{
		// what format?
		int format = UNKNOWN;
		// Unknown names throw at once, before either dialog opens.
		if( pFormat.equals("net.calvovan.imapgen.map.StrictV3Map") )
			format = STRICT_V3;
		else if( pFormat.equals("net.calvovan.imapgen.map.V3Map") )
			format = V3;
		else if( pFormat.equals("net.calvovan.imapgen.map.V4Map") )
			format = V4;
		else
			throw new UnsupportedFormatException();
		
		// create appropriate dialogs
		SquareMapCreatorDialog dialog = new SquareMapCreatorDialog(pParent);
		ClusterMapDialog clusterDialog = new ClusterMapDialog(pParent);
		Map map;
		// initialize
		switch(format)
		{
			case V3:
				map = new V3Map(pInitialProperties);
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
		if( dialog.getResult() == 1 )
			return null;
		// The cluster dialog gets the planet total chosen in the first dialog, so it can only open
		// after that one is confirmed.
		clusterDialog.setMaxPlanets(dialog.getPlanets());
		clusterDialog.show();
		if( clusterDialog.getResult() == 1 )
			return null;
		// get adjusted parameters
		map.setSize(dialog.getMapSize());
		// Same border inset as the classic creator: d on each side, and 2*d off the width and the
		// height.
		Rectangle rect = new Rectangle(map.getRect());
		rect.x = rect.x + dialog.getMinBorderDistance();
		rect.y = rect.y + dialog.getMinBorderDistance();
		rect.width = rect.width - 2*dialog.getMinBorderDistance();
		rect.height = rect.height - 2*dialog.getMinBorderDistance();
		// compute clusters
		Area area = new Area();
		int clusters = clusterDialog.getNumClusters();
		int rmax = clusterDialog.getMaxClusterRadius();
		int rdiff = clusterDialog.getMinClusterRadius() - rmax;
		if( clusterDialog.isOverlappingAllowed() )
		{
			int i = 0;
			while( i < clusters )
			{
				int radius = rmax + (int) (Math.random()*rdiff);
				// The centre stays at least one radius inside the inset rectangle, so the whole
				// circle fits. For example, x=10, width=980 and radius=50 give centres from 60 up
				// to just below 940.
				int x = rect.x + radius + (int) (Math.random() * (rect.width-2*radius));
				int y = rect.y + radius + (int) (Math.random() * (rect.height-2*radius));
				Ellipse2D cluster = new Ellipse2D.Float(x-radius,y-radius,2*radius,2*radius);
				area.add( new Area(cluster) );
				i++;
			}
		}
		else
		{
			boolean failed = false;
			boolean done = false;
			int iterations = 0;
			int clustersDone = 0;
			// give up after ten attempts per cluster
			while( (! failed) && clustersDone != clusters )
			{
				int radius = rmax + (int) (Math.random()*rdiff);
				int x = rect.x + radius + (int) (Math.random() * (rect.width-2*radius));
				int y = rect.y + radius + (int) (Math.random() * (rect.height-2*radius));
				Area cluster;
				cluster = new Area( new Ellipse2D.Float(x-radius,y-radius,2*radius,2*radius) );
				// Intersects a copy, because Area.intersect changes the area it is called on. An
				// empty result means the new circle touches no cluster placed so far.
				Area newarea = new Area(area);
				newarea.intersect(cluster);
				if( newarea.isEmpty() )
				{
					area.add(cluster);
					clustersDone++;
				}
				iterations++;
				// Caps attempts at ten per requested cluster, counting hits and misses alike; 5
				// clusters allow 50 tries. With 0 clusters the loop never runs.
				if( iterations == clusters * 10 )
					failed = true;
			}
			// After a failure, the clusters placed so far are kept and planet placement goes on.
			if( failed )
			{
				JOptionPane.showMessageDialog(
							pParent,
							"Unable to place all clusters on the map.\n"
						+	"Enlarge the map or reduce the the number of clusters or the cluster size (min & max radius).",
						"Information",
						JOptionPane.INFORMATION_MESSAGE);
			}
		}
		// try to add planets inside clusters
		boolean complete;
		switch(format)
		{
			case V3:
			case STRICT_V3:
				// Planets meant for outside are subtracted here. For example, 100 planets with 20
				// outside puts 80 into the cluster area.
				complete = Toolkit.addPlanets(map,area,dialog.getPlanets()-clusterDialog.getPlanetsOutside(),dialog.getMinPlanetDistance());
				break;
			case V4:
				complete = Toolkit.addV4Planets(map,area,dialog.getPlanets()-clusterDialog.getPlanetsOutside(),dialog.getMinPlanetDistance());
				break;
			default:
				throw new UnsupportedFormatException();
		}
		if( ! complete )
		{
			JOptionPane.showMessageDialog(
							pParent,
							"Unable to place all planets inside the clusters.\n"
						+	"Enlarge the clusters or reduce the minimal distances.",
						"Information",
						JOptionPane.INFORMATION_MESSAGE);
			// Unlike the classic creator, a map with missing planets is dropped and null returned.
			return null;
		}
		// try to add planets outside clusters
		switch(format)
		{
			case V3:
			case STRICT_V3:
				// Outside planets use the whole inset rectangle and are placed only after the
				// cluster planets are in.
				complete = Toolkit.addPlanets(map,rect,clusterDialog.getPlanetsOutside(),dialog.getMinPlanetDistance());
				break;
			case V4:
				complete = Toolkit.addV4Planets(map,rect,clusterDialog.getPlanetsOutside(),dialog.getMinPlanetDistance());
				break;
			default:
				throw new UnsupportedFormatException();
		}
		if( ! complete )
		{
			JOptionPane.showMessageDialog(
								pParent,
								"Unable to place all planets outside the clusters.\n"
							+	"Enlarge the map or reduce the minimal distances.",
							"Information",
							JOptionPane.INFORMATION_MESSAGE);
			return null;
		}
		// fill unset planet names
		Toolkit.setDefaultNames(map);
		return map;
	}
}
