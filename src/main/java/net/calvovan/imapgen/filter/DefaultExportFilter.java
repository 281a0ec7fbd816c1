/*
 * Writes a whole map as one Java-serialized object to a given stream or to a file, after running
 * the map's check. Every map is supported, and files use the .imap extension.
 */
package net.calvovan.imapgen.filter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import net.calvovan.imapgen.map.Map;

/**
 * The default file format of imap files.
 * This is a serialized object stream of the <code>Map</code> object.
 */
 
public class DefaultExportFilter extends AbstractExportFilter
{

    public static final String DEFAULT_EXT = ".imap";

    // methods

    public String getDescription() {
        return "Tarn's MapGen 2001 Map (*.imap)";
    }
    
    public boolean supports(Map pMap) {
        return true;
    }
    
    /**
     * Both arguments must be non-null or IllegalArgumentException is thrown. Closing the
     * ObjectOutputStream also closes pOut, so the stream cannot be reused afterwards.
     */
    public void save(Map pMap, OutputStream pOut) throws Exception {
       if(pMap == null) {
            throw new IllegalArgumentException();
        }
	if(pOut == null) {
	    throw new IllegalArgumentException();
	}
	pMap.check();

	ObjectOutputStream out = new ObjectOutputStream(new BufferedOutputStream(pOut));
	out.writeObject(pMap);
	out.close();

    }

    public void save(Map pMap, File pFile) throws Exception {
	if(pFile == null) {
	    throw new IllegalArgumentException();
	}
	if(pMap == null) {
	    throw new IllegalArgumentException();
	}
	// check runs before the FileOutputStream is created, so if it throws, the target file is
	// neither created nor truncated.
	pMap.check();
	try (FileOutputStream out = new FileOutputStream(pFile)) {
	    save(pMap, out);
	}
    }
    
    public String getDefaultExt() {
        return DEFAULT_EXT;
    }
}
