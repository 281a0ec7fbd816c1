package net.calvovan.imapgen.filter;

import java.awt.Dimension;
import java.io.File;
import java.io.FileReader;
import java.io.Reader;

import net.calvovan.imapgen.map.Map;
import net.calvovan.imapgen.map.Planet;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Import filter for XML files.
 */
public class XMLImportFilter extends AbstractImportFilter {

	/**
	 * Default extension for this filter.
	 */
	public static final String DEFAULT_EXT = ".xml";


	/**
	 * Get description for this filter.
	 *
	 * @return	Description for this filter.
	 */
	public String getDescription () {
		return "Olaf's MapGen 2001 Map (*.xml)";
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
	 * Load a map from a reader.
	 * 
	 * @param pIn			Reader.
	 * @return				Map.
	 * @throws Exception	Error.
	 */
	public Map load (Reader pIn) throws Exception {
		if (pIn == null) {
			throw new IllegalArgumentException();
		}

		DOMParser parser = new DOMParser();
		// A map file is read alone: no external entity or DTD is loaded.
		parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
		parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);

		parser.parse(new InputSource(pIn));
		Document document = parser.getDocument();
		Element root = document.getDocumentElement();

		String version = "";
		String mapclass = "";

		if (root.hasAttribute("version")) {
			version = root.getAttribute("version");
		}

		if (root.hasAttribute("class")) {
			mapclass = root.getAttribute("class");
		}

		Map map = (Map)Class.forName(mapclass).newInstance();

		// Read map properties.

		NodeList nodelist = root.getElementsByTagName("properties");

		for (int i = 0; i < nodelist.getLength(); i++) {
			for (Node node = nodelist.item(i).getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node.hasChildNodes()) {
					Node child = node.getFirstChild();

					if (child.getNodeType() == Node.TEXT_NODE) {
						String key = node.getNodeName();
						String value = child.getNodeValue();

						map.setMapProperty(key, value);
					}
				}
			}
		}

		// Read planets.

		NodeList planets = root.getElementsByTagName("planet");

		for (int i = 0; i < planets.getLength(); i++) {
			Element planet = (Element)planets.item(i);
			String planetclass = planet.getAttribute("class");
			Planet p = (Planet)Class.forName(planetclass).newInstance();

			for (Node node = planet.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node.hasChildNodes()) {
					Node attr = node.getFirstChild();

					if (attr.getNodeType() == Node.TEXT_NODE) {
						String key = node.getNodeName();
						String value = attr.getNodeValue();

						p.setAttribute(key, value);
					}
				}
			}

			map.addPlanet(p);
		}

		// Read map size.

		nodelist = root.getElementsByTagName("size");

		if (nodelist.getLength() > 0) {
			Element size = (Element)nodelist.item(0);

			Dimension s = new Dimension();

			for (Node node = size.getFirstChild(); node != null; node = node.getNextSibling()) {
				if (node.hasChildNodes()) {
					Node attr = node.getFirstChild();

					if (attr.getNodeType() == Node.TEXT_NODE) {
						String key = node.getNodeName();
						String value = attr.getNodeValue();

						if (key.equals("width")) {
							s.width = Integer.parseInt(value);
						} else if (key.equals("height")) {
							s.height = Integer.parseInt(value);
						}
					}
				}
			}

			map.setSize(s);
		}

		return map;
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

		try (Reader in = new FileReader(pFile)) {
			return load(in);
		}
	}

}
