package net.calvovan.imapgen.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import net.calvovan.imapgen.map.Map;

/**
 * The abstract base class for all import filters.
 * The import filter responsibilities are:
 *
 * 1. Provide a general description of a filter with the getDescription()
 *    method (derived from javax.swing.filechooser.FileFilter).
 * 2. Provide a default extension with the getDefaultExt() method.
 * 3. Return true if this filter can import a specific file with the
 *    accept() method.
 * 4. Provide a method to import a file and return a map (load()).
 *
 * Please note that every filter class must provide a public default
 * constructor and the constructor must not have any side effects.
 *
 */
 
public abstract class AbstractImportFilter extends FileFilter
{

    // abstract methods
    
    /**
     * Load a map from a file. The filename will already have the correct
     * default extension. You should send a status to
     * <code>Toolkit.setStatus</code> if the loading case takes long (over 1-3
     * seconds).
     * @param pFile the input file.
     * @return the loaded map.
     * @throws Exception if the import failed.
     */

    public abstract Map load(File pFile) throws Exception;

    /**
     * Return the default extension for this filter. The extension should
     * strictly return the right extension. It is possible to load maps
     * with different extensions, but this only requires more code in the
     * calling method. It is definitely more user-friendly to choose an extension
     * here. (e.g. return ".imap" or ".txt").
     * @return the default extension for this filter.
     */
    
    public abstract String getDefaultExt();

    // base class methods

    public boolean accept(File pFile) {
        int len = getDefaultExt().length();
	String name = pFile.getName();
	if(pFile.isDirectory()) {
            return true;
	}
	if(name.length() < len) {
            return false;
	}
	if(name.substring(name.length()-len).equalsIgnoreCase(getDefaultExt())) {
            return true;
	}
	return false;
    }
}
