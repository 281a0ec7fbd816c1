package net.calvovan.imapgen.filter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.calvovan.imapgen.map.Map;

/**
 * Export filter for compressed VGA Planets 3 maps.
 */
public class ZippedV3ExportFilter extends V3ExportFilter {

	/**
	 * Default extension for this filter.
	 */
	public static final String DEFAULT_EXT = ".zip";


	/**
	 * Get description for this filter.
	 *
	 * @return	Description for this filter.
	 */
	public String getDescription() {
		return "Compressed VGA Planets 3 Map (*" + DEFAULT_EXT + ")";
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
	 * Determine if this filter accepts a file.
	 *
	 * @param pFile	Input file.
	 * @return		true if this filter accepts the file as input, false otherwise.
	 */
	 public boolean accept (File pFile) {
		int len = getDefaultExt().length();
		String name = pFile.getName();

		if (pFile.isDirectory()) {
			return true;
		}

		if (name.length() < len) {
			return false;
		}

		if (name.substring(name.length() - len).equalsIgnoreCase(getDefaultExt())) {
			return true;
		}

		return false;
	}


	/**
	 * Save a map as a zip archive containing xyplan.dat, planet.nm and map.ini.
	 *
	 * @param pMap			Map.
	 * @param pFile			Zip file.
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

		ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(pFile)));
		try {
			out.putNextEntry(new ZipEntry("xyplan.dat"));
			saveXyplanDat(pMap, out);

			out.putNextEntry(new ZipEntry("planet.nm"));
			savePlanetNm(pMap, out);

			out.putNextEntry(new ZipEntry("map.ini"));
			saveMapIni(pMap, out);

			out.closeEntry();
		} finally {
			out.close();
		}
	}

}
