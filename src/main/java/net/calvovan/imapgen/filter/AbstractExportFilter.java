package net.calvovan.imapgen.filter;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import net.calvovan.imapgen.map.Map;

/**
 * The abstract base class for all export filters.
 * The export filter responsibilities are:
 *
 * 1. Provide a general description of a filter with the getDescription()
 *    method (derived from javax.swing.filechooser.FileFilter).
 * 2. Provide a default extension with the getDefaultExt() method.
 * 3. Determine if a map can be exported by this filter with the supports()
 *    method.
 * 4. Provide a method to export a map to a file (save()).
 *
 * Please note that every filter class must provide a public default
 * constructor and the constructor must not have any side effects.
 *
 */
 
public abstract class AbstractExportFilter extends FileFilter
{

    // abstract methods
    
    /**
     * Return true if this filter is able to save a specific map to
     * a file.
     * @param pMap the map to be (possibly) saved.
     * @return true if this filter is able to export the specified map.
     */
     
    public abstract boolean supports(Map pMap);
    
    /**
     * Save a map to a file. The filename will already have the correct
     * default extension. You should send a statement to
     * <code>Toolkit.setStatus</code> if the save case takes long (over 1-3
     * seconds).
     * @param pMap the map to be saved.
     * @param pFile the target file.
     * @throws Exception if the export failed.
     */

    public abstract void save(Map pMap, File pFile) throws Exception;

    /**
     * Return the default extension for this filter. The extension should
     * strictly return the right extension. It is possible to save maps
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
