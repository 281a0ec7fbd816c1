package net.calvovan.imapgen.filter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.List;

import net.calvovan.imapgen.map.Map;

/**
 * The default file format of imap files.
 * This is a serialized object stream of the <code>Map</code> object.
 */
 
public class DefaultImportFilter extends AbstractImportFilter
{

    public static final String DEFAULT_EXT = ".imap";

    /**
     * The classes besides those of the map package that a saved map holds.
     */
    private static final List MAP_CLASSES = Arrays.asList(new String[] {
        "java.util.Hashtable", "java.util.Vector", "[Ljava.lang.Object;", "java.awt.Point", "java.awt.Rectangle"});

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
	// Only the classes of a saved map are read.
	ObjectInputStream in = new ObjectInputStream(new BufferedInputStream(new FileInputStream(pFile))) {
	    protected Class resolveClass(ObjectStreamClass pDesc) throws IOException, ClassNotFoundException {
		if(!pDesc.getName().startsWith("net.calvovan.imapgen.map.") && !MAP_CLASSES.contains(pDesc.getName())) {
		    throw new InvalidClassException(pDesc.getName(), "Not a class of a map");
		}
		return super.resolveClass(pDesc);
	    }
	};
	try {
	    map = (Map)in.readObject();
	}
	finally {
	    in.close();
	}
	return map;
    }
}
