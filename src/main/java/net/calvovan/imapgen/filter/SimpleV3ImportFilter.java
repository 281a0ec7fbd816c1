/*
 * Reads up to 500 coordinate records from an xyplan.dat file into a new V3Map, naming the planets
 * Planet #1, Planet #2 and so on. It then sizes the map as a square centered on (2000, 2000), just
 * large enough to hold every planet.
 */
package net.calvovan.imapgen.filter;

import java.awt.Dimension;
import java.awt.Point;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;

import net.calvovan.imapgen.map.Map;
import net.calvovan.imapgen.map.Planet;
import net.calvovan.imapgen.map.V3Map;
import net.calvovan.planets.io.VplDataInputStream;

/** Simple import filter for Vplanets 3 XYPLAN.DAT files. */

public class SimpleV3ImportFilter extends AbstractImportFilter
{
    public String getDefaultExt() {
        return "";
    }
    
    public String getDescription() {
        return "VGA Planets 3 XYPLAN.DAT (xyplan.dat)";
    }
    
    public Map load(File pFile) throws Exception {
        if(pFile == null) {
            throw new IllegalArgumentException();
        }

	// The stream is closed in the finally block even if a read fails.
	BufferedInputStream in = new BufferedInputStream(new FileInputStream(pFile));
	VplDataInputStream xyplan = new VplDataInputStream(in);
	Map map = new V3Map();
	try {
	    for(int i=0;i<500;i++) {
	        Planet p = new Planet(new Point(),new StringBuffer("Planet #").append(i+1).toString());
	        p.location.x = xyplan.readWord();
	        p.location.y = xyplan.readWord();
	        xyplan.readShort(); // garbage
	        // A record with x and y both zero ends the list, so neither it nor any later record is
	        // added.
	        if((p.location.x == 0)&&(p.location.y == 0)) {
	            break;
	        }
	        map.addPlanet(p);
	    }
	}
	finally {
	    in.close();
	}
	
	// adjust map size around the center at (2000, 2000)
	int lowx    = 2000;
	int highx   = lowx;
	int lowy    = 2000;
	int highy   = lowy;
	for(int i=0;i<map.getNumPlanets();i++) {
	    Planet p = map.getPlanet(i);
	    // Low and high both start at 2000, so a coordinate can fall below the low or above the
	    // high but never both, which makes else-if enough.
	    if(p.location.x < lowx) {
	        lowx = p.location.x;
	    }
	    else if(p.location.x > highx) {
                highx = p.location.x;
	    }
	    if(p.location.y < lowy) {
                lowy = p.location.y;
	    }
	    else if(p.location.y > highy) {
                highy = p.location.y;
	    }
	}
	// Width is twice the largest distance from 2000 on either axis: planets at (1500,2100) and
	// (2600,1900) give distances 500, 600, 100 and 100, so the map becomes 1200 by 1200. With no
	// planets it is 0 by 0.
	int width = 2*Math.max(Math.max(highx-2000, 2000-lowx), Math.max(highy-2000, 2000-lowy));
	map.setSize(new Dimension(width,width));
	return map;
    }
    
    public boolean accept(File pFile) {
	if((pFile.isDirectory())||(pFile.getName().equalsIgnoreCase("xyplan.dat"))) {
            return true;
	}
	return false;
    }
}
