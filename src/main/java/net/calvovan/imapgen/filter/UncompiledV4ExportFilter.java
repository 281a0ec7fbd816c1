/*
 * Writes a V3Map or V4Map as text: a first line with the map's name property in angle brackets,
 * then one line per planet holding x, y, star and name separated by commas. V3 planets have no
 * star, so the fixed value 10 is written in that column. The stream overload does the writing, and
 * the file overload checks the map and opens the file for it.
 */
package net.calvovan.imapgen.filter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import net.calvovan.imapgen.map.Map;
import net.calvovan.imapgen.map.Planet;
import net.calvovan.imapgen.map.UnsupportedFormatException;
import net.calvovan.imapgen.map.V3Map;
import net.calvovan.imapgen.map.V4Map;
import net.calvovan.imapgen.map.V4Planet;

/**
 * Export filter for uncompiled Vplanets 4 map text files.
 */
 
public class UncompiledV4ExportFilter extends AbstractExportFilter
{

    public static final String DEFAULT_EXT = ".txt";

    public boolean supports(Map pMap) {
        if(pMap instanceof V3Map) {
            return true;
	}
	if(pMap instanceof V4Map) {
            return true;
	}
	return false;
    }

    public String getDescription() {
        return "Uncompiled VGA Planet 4 Map (*.txt)";
    }

    /**
     * Any map that is neither a V4Map nor a V3Map fails with UnsupportedFormatException, matching
     * what supports accepts.
     */
    public void save(Map pMap, OutputStream pOut) throws Exception {
        if(pMap == null) {
            throw new IllegalArgumentException();
        }
	if(pOut == null) {
	    throw new IllegalArgumentException();
	}
	pMap.check();

	PrintStream out = new PrintStream(new BufferedOutputStream(pOut));
	if(!(pMap instanceof V4Map)) {
	    if(!(pMap instanceof V3Map)) {
		throw new UnsupportedFormatException();
	    }
	    out.println(new StringBuffer("<").append(pMap.getMapProperty("name")).append(">").toString());
	    for(int i=0;i<pMap.getNumPlanets();i++) {
		Planet p = pMap.getPlanet(i);
		out.println(new StringBuffer().append(p.location.x).append(", ").append(p.location.y).append(", 10").append(", ").append(p.name).toString());
	    }
	}
	else {
	    out.println(new StringBuffer("<").append(pMap.getMapProperty("name")).append(">").toString());
	    for(int i=0;i<pMap.getNumPlanets();i++) {
		// In a V4Map each planet is cast to V4Planet to read its star index.
		V4Planet p = (V4Planet)pMap.getPlanet(i);
		out.println(new StringBuffer().append(p.location.x).append(", ").append(p.location.y).append(", ").append(p.star).append(", ").append(p.name).toString());
	    }
	}

	// Closing the PrintStream flushes its buffer and also closes pOut.
	out.close();
    }

    public void save(Map pMap, File pFile) throws Exception {
	if(pFile == null) {
	    throw new IllegalArgumentException();
	}
	if(pMap == null) {
	    throw new IllegalArgumentException();
	}
	// check runs before the file is opened, so if it throws, no file is created or truncated.
	pMap.check();
	try (FileOutputStream out = new FileOutputStream(pFile)) {
	    save(pMap, out);
	}
    }
    
    public String getDefaultExt() {
        return DEFAULT_EXT;
    }
}
