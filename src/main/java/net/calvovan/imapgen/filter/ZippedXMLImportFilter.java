package net.calvovan.imapgen.filter;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

import net.calvovan.imapgen.map.Map;

/**
 * Import filter for compressed XML files.
 */
public class ZippedXMLImportFilter extends XMLImportFilter {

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

		if (!accept(pFile)) {
			throw new IllegalArgumentException("File format not supported.");
		}

		try (InputStreamReader in = new InputStreamReader(new GZIPInputStream(new FileInputStream(pFile)))) {
			return load(in);
		}
	}

}
