package net.calvovan.imapgen.filter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

import net.calvovan.imapgen.map.Map;

/**
 * The default file format of imap files.
 * This is a serialized object stream of the <code>Map</code> object.
 */
 
public class DefaultImportFilter extends AbstractImportFilter
{

    public static final String DEFAULT_EXT = ".imap";

    // methods

    public String getDescription() {
        return "Tarn's MapGen 2001 Map (*.imap)";
    }

    public String getDefaultExt() {
        return DEFAULT_EXT;
    }

    public Map load(File pFile) throws Exception {
        if(pFile == null) {
            throw new IllegalArgumentException();
        }
	if(!accept(pFile)) {
	    throw new IllegalArgumentException("File format not supported.");
	}
	Map map = null;
	ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(pFile)));
	map = (Map)in.readObject();
	in.close();
	return map;
    }
}
