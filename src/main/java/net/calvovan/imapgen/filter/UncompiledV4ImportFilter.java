package net.calvovan.imapgen.filter;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import net.calvovan.imapgen.map.Map;
import net.calvovan.imapgen.map.V4Map;
import net.calvovan.imapgen.map.V4Planet;
import net.calvovan.imapgen.util.Toolkit;

/**
 * Import filter for uncompiled version 4 maps.
 */
public class UncompiledV4ImportFilter extends AbstractImportFilter {

	/**
	 * Default extension for this filter.
	 */
	public static final String DEFAULT_EXT = ".txt";


	/**
	 * Get default extension for this filter.
	 * 
	 * @return	Default extension.
	 */
	public String getDefaultExt() {
		return DEFAULT_EXT;
	}


	/**
	 * Get description for this filter.
	 *
	 * @return	Description for this filter.
	 */
	public String getDescription() {
		return "Uncompiled VGA Planets 4 Map (*.txt)";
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

		BufferedReader in = new BufferedReader(new FileReader(pFile));
		V4Map map = new V4Map();

		String line = in.readLine();
		int lineNum = 1;

		while (line != null) {
			if (line.trim().length() != 0) {
				if (line.startsWith("<") && line.endsWith(">")) { // map name
					map.setMapProperty("name", line.substring(1, line.length() - 1));
				} else {
					try {
						StringTokenizer token = new StringTokenizer(line, ",");
						V4Planet planet = new V4Planet();

						planet.location = new Point();
						planet.location.x = Integer.parseInt(token.nextToken().trim());
						planet.location.y = Integer.parseInt(token.nextToken().trim());
						planet.star = Integer.parseInt(token.nextToken().trim());
						planet.name = token.nextToken().trim();

						map.addPlanet(planet);
					} catch (Exception e) {
						in.close();
						throw new IOException(pFile.getName() + " is not a valid map file.\n" +
								"Error in line " + lineNum + ": " + line);
					}
				}
			}
			line = in.readLine();
			lineNum++;
		}

		in.close();

		Toolkit.setOptimalMapSize(map);

		return map;
	}

}
