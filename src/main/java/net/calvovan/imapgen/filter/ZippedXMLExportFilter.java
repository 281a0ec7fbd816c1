package net.calvovan.imapgen.filter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

import net.calvovan.imapgen.map.Map;

/**
 * Export filter for compressed XML files.
 */
public class ZippedXMLExportFilter extends XMLExportFilter {

	/**
	 * Default extension for this filter.
	 */
	public static final String DEFAULT_EXT = ".xml.gz";


	/**
	 * Get description for this filter.
	 *
	 * @return	Description for this filter.
	 */
	public String getDescription () {
		return "Compressed Olaf's MapGen 2001 Map (*.xml.gz)";
	}


	/**
	 * Determine if this filter supports a map.
	 *
	 * @param pMap	Map.
	 * @return		true if this filter supports the map, false otherwise.
	 */
	public boolean supports (Map pMap) {
		return true;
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

		try (FileOutputStream out = new FileOutputStream(pFile)) {
			save(pMap, new GZIPOutputStream(out));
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
