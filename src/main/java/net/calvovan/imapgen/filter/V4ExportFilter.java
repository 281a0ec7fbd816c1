package net.calvovan.imapgen.filter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import net.calvovan.imapgen.map.Map;
import net.calvovan.imapgen.map.Planet;
import net.calvovan.imapgen.map.UnsupportedFormatException;
import net.calvovan.imapgen.map.V3Map;
import net.calvovan.imapgen.map.V4Map;
import net.calvovan.imapgen.map.V4Planet;
import net.calvovan.imapgen.util.Converter;
import net.calvovan.planets.io.VplDataOutputStream;

/**
 * Export filter for VGA Planets 4 maps.
 */
public class V4ExportFilter extends AbstractExportFilter {

	/**
	 * Default extension for this filter.
	 */
	public static final String DEFAULT_EXT = ".map";


	/**
	 * Determine if this filter supports a map.
	 *
	 * @param pMap	Map.
	 * @return		true if this filter supports the map, false otherwise.
	 */
	public boolean supports (Map pMap) {
		if (pMap instanceof V3Map) {
			return true;
		} else if (pMap instanceof V4Map) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Get description for this filter.
	 *
	 * @return	Description for this filter.
	 */
	public String getDescription() {
		return "Compiled VGA Planet 4 Map (*.map)";
	}


	/**
	 * Save a map to a file.
	 *
	 * @param pMap			Map.
	 * @param pFile			File name.
	 * @throws Exception	Error.
	 */
	public void save (Map pMap, File pFile) throws Exception {
		if (pMap == null) {
			throw new IllegalArgumentException();
		}

		if (pFile == null) {
			throw new IllegalArgumentException();
		}

		pMap.check();

		VplDataOutputStream out = new VplDataOutputStream(new BufferedOutputStream(new FileOutputStream(pFile)));
		try {
			byte[] header = Converter.stringToByteArray("VGA Planets 4 Map File " + pMap.getMapProperty("name"), 100);

			if (pMap instanceof V3Map) {
				out.write(header);
				out.writeDWord(pMap.getNumPlanets());
				out.writeDWord(113);
				out.writeDWord(113 + (pMap.getNumPlanets() * 6));

				for (int i = 0; i < pMap.getNumPlanets(); i++) {
					Planet p = pMap.getPlanet(i);

					out.writeWord(p.location.x);
					out.writeWord(p.location.y);
					out.writeWord(10); // fixed star value, V3 planets have none
				}

				for (int i = 0; i < pMap.getNumPlanets(); i++) {
					Planet p = pMap.getPlanet(i);

					out.write(Converter.stringToByteArray(p.name, 40));
				}
			} else if (pMap instanceof V4Map) {
				out.write(header);
				out.writeDWord(pMap.getNumPlanets());
				out.writeDWord(113);
				out.writeDWord(113 + (pMap.getNumPlanets() * 6));

				for (int i = 0; i < pMap.getNumPlanets(); i++) {
					V4Planet p = (V4Planet)pMap.getPlanet(i);

					out.writeWord(p.location.x);
					out.writeWord(p.location.y);
					out.writeWord(p.star);
				}

				for (int i = 0; i < pMap.getNumPlanets(); i++) {
					Planet p = pMap.getPlanet(i);

					out.write(Converter.stringToByteArray(p.name, 40));
				}
			} else {
				throw new UnsupportedFormatException();
			}
		} finally {
			out.close();
		}
	}


	/**
	 * Get default extension for this filter.
	 * 
	 * @return	Default extension.
	 */
	public String getDefaultExt() {
		return DEFAULT_EXT;
	}

}
