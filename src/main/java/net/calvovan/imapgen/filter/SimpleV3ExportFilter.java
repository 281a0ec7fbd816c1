/*
 * Writes a V3Map's planet coordinates as a fixed table of 500 records, each holding x, y and a
 * zero, to a stream or to a file. Maps with more planets are cut off at 500, and shorter ones are
 * padded with all-zero records.
 */
package net.calvovan.imapgen.filter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import net.calvovan.imapgen.map.Map;
import net.calvovan.imapgen.map.Planet;
import net.calvovan.imapgen.map.V3Map;
import net.calvovan.planets.io.VplDataOutputStream;

/** Simple export filter for Vplanets 3 XYPLAN.DAT files. */

public class SimpleV3ExportFilter extends AbstractExportFilter
{
    public String getDescription() {
        return "VGA Planets 3 XYPLAN.DAT (xyplan.dat)";
    }
    
    /**
     * No extension is used; accept is overridden to match the name xyplan.dat, so file matching
     * does not depend on this value.
     */
    public String getDefaultExt() {
        return "";
    }
    
    public boolean accept(File pFile) {
	if((pFile.isDirectory())||(pFile.getName().equalsIgnoreCase("xyplan.dat"))) {
            return true;
	}
	return false;
    }
    
    public boolean supports(Map pMap) {
        return (pMap instanceof V3Map);
    }
    
    public void saveXyplanDat(Map pMap, OutputStream pOut) throws Exception {
	if(pMap == null) {
	    throw new IllegalArgumentException();
	}
	if(pOut == null) {
	    throw new IllegalArgumentException();
	}

	VplDataOutputStream out = new VplDataOutputStream(pOut);
	// At most 500 planets are written, so a map with 620 planets writes planets 0 to 499 only.
	int planets = Math.min(500,pMap.getNumPlanets());

	int i;
	for(i=0;i<planets;i++) {
	    Planet p = pMap.getPlanet(i);
	    out.writeWord(p.location.x);
	    out.writeWord(p.location.y);
	    out.writeShort(0);
	}
	// pad the remaining slots with empty records
	for(;i<500;i++) {
            out.writeShort(0);
            out.writeShort(0);
            out.writeShort(0);
	}

	// Only flushes; closing the stream is left to the caller, as save does in its finally block.
	out.flush();
    }

    public void save(Map pMap, File pFile) throws Exception {
        if(pMap == null) {
            throw new IllegalArgumentException();
        }
	if(pFile == null) {
	    throw new IllegalArgumentException();
	}
	// check runs before the file is opened, so if it throws, no file is created.
	pMap.check();
	OutputStream out = new BufferedOutputStream(new FileOutputStream(pFile));
	try {
	    saveXyplanDat(pMap, out);
	}
	finally {
	    out.close();
	}
    }
}
