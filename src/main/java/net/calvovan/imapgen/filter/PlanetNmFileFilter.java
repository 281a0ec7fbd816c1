/*
 * Lets a file chooser list only directories and files named planet.nm, matched without regard to
 * case.
 */
package net.calvovan.imapgen.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A FileFilter for planet.nm files.
 */
 
public class PlanetNmFileFilter extends FileFilter
{

    public String getDescription() {
        return "VGA Planets 3 Planet Names (planet.nm)";
    }
    
    public boolean accept(File pFile) {
	if(pFile.isDirectory()) {
            return true;
	}
	if(pFile.getName().equalsIgnoreCase("planet.nm")) {
            return true;
	}
	return false;
    }
}
