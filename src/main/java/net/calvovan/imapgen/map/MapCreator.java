package net.calvovan.imapgen.map;

import java.awt.Dialog;
import java.util.Hashtable;
import java.util.Vector;

/**
 * MapCreator: Interface for classes that can create maps.
 */
public interface MapCreator
{
	/**
	 * Returns a list with all supported map formats.
	 * An element is a fully qualified class name of a Map implementation.
	 * @return Vector with String objects that contain fully qualified class names.
	 */
	public Vector getSupportedFormats();
	

	/**
	 * Checks whether the map format is supported by this MapCreator.
	 * @param pFormat The map format (a string with the fully qualified class
	 * name of the concrete map implementation).
	 * @return true if the map format is supported.
	 */
	public boolean supportsFormat(String pFormat);

		
	/**
	 * Creates a map.
	 * This method handles all interaction with the user via one or several
	 * dialogs and returns the map after it is created.
	 * It returns null if the user cancels the operation.
	 * @param pParent Parent frame or dialog.
	 * @param pFormat The map format (a string with the fully qualified class
	 * name of the concrete map implementation).
	 * @param pInitialProperties A hashtable with initial properties for the map.
	 * @return The created map or null if the user canceled the operation.
	 * @exception UnsupportedFormatException if the given map format is not supported.
	 */
	public Map create(Dialog pParent,String pFormat, Hashtable pInitialProperties) throws UnsupportedFormatException;
	
	/**
	 * Returns the value of the property with the given name.
	 * Returns null if no property with the given name exists.
	 * @param pName The name of the property.
	 * @return The value of the requested property.
	 */
	public String getProperty(String pName);

	/**
	 * Returns all class properties of the MapCreator.
	 * @return Hashtable containing all properties.
	 */
	public Hashtable getProperties();
	
}
