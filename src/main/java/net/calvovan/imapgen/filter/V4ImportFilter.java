/*
 * Reads a compiled VGA Planets 4 map as a 100-byte text header holding a signature and map name,
 * then three dwords giving planet count and the planet and name offsets. Planet records of three
 * words (x, y, star; 6 bytes each) follow, then one 40-byte name per planet in the same order.
 */
package net.calvovan.imapgen.filter;

import java.awt.Point;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import net.calvovan.imapgen.map.Map;
import net.calvovan.imapgen.map.Planet;
import net.calvovan.imapgen.map.V4Map;
import net.calvovan.imapgen.map.V4Planet;
import net.calvovan.imapgen.util.Converter;
import net.calvovan.imapgen.util.Toolkit;
import net.calvovan.planets.io.VplDataInputStream;

/**
 * Import filter for compiled version 4 maps.
 */
public class V4ImportFilter extends AbstractImportFilter {

	/**
	 * Default extension for this filter.
	 */
	public static final String DEFAULT_EXT = ".map";


	/**
	 * Get description for this filter.
	 *
	 * @return	Description for this filter.
	 */
	public String getDescription () {
		return "Compiled VGA Planets 4 Map (*.map)";
	}


	/**
	 * Get default extension for this filter.
	 * 
	 * @return	Default extension.
	 */
	public String getDefaultExt() {
		return DEFAULT_EXT;
	}


	/**
	 * Load a map from a file.
	 * 
	 * @param pFile			File name.
	 * @return				Map.
	 * @throws Exception	Error.
	 */
	public Map load (File pFile) throws Exception {
		if (pFile == null) {
			throw new IllegalArgumentException();
		}

		VplDataInputStream in = new VplDataInputStream(new BufferedInputStream(new FileInputStream(pFile)));
		V4Map map = new V4Map();
		try {
			byte[] bHeader = new byte[22];
			byte[] bName = new byte[78];

			in.read(bHeader);
			in.read(bName);

			String header = Converter.stringFromByteArray(bHeader);
			String name = Converter.stringFromByteArray(bName);

			if (header.equalsIgnoreCase("VGA Planets 4 Map File")) {
				map.setMapProperty("name", name);

				int numPlanets = in.readDWord();
				int planetOffs = in.readDWord();
				int nameOffs = in.readDWord();

				// After 112 bytes read, offsets count from one, so a planet offset of 113 skips 0
				// bytes.
				in.skip(planetOffs - 113);

				for (int i = 0; i < numPlanets; i++) {
					V4Planet p = new V4Planet();

					// Java evaluates arguments left to right, so x is read before y.
					p.location = new Point(in.readWord(), in.readWord());
					p.star = in.readWord();

					map.addPlanet(p);
				}

				// With the offsets the V4 export writes, 113 + 6n - 6n - 113 gives a skip of 0.
				in.skip(nameOffs - (numPlanets * 6) - planetOffs);

				for (int i = 0; i < numPlanets; i++) {
					// Names match planets by index, so the name loop needs the planets added above
					// in file order.
					Planet p = map.getPlanet(i);
					byte[] pname = new byte[40];
				
					in.read(pname);
					p.name = Converter.stringFromByteArray(pname);
				}
			} else {
				throw new IOException(pFile.getName() + " is not a valid VGA Planets 4 map file.\n" +
						"(Error in file header.)");
			}
		} finally {
			in.close();
		}

		// Runs after the stream is closed, once every planet has a location.
		Toolkit.setOptimalMapSize(map);

		return map;
	}

}
