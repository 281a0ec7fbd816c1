package net.calvovan.imapgen.map;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.io.Serializable;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Observable;

import javax.swing.table.TableModel;

import net.calvovan.imapgen.util.Converter;

/**
 * Map: Base class for maps.
 * The data is checked in the check-method and not when modifying data. 
 */
public abstract class Map extends Observable implements Cloneable, Serializable
{
	/**
	 * Map format specific properties such as name and description.
	 */
	protected Hashtable myClassProperties = new Hashtable();
	
	/**
	 * Map properties (String values).
	 */
	protected Hashtable myMapProperties = new Hashtable();
	
	
	/**
	 * Returns the maximal size of the map.
	 */
	public abstract Dimension getMaxSize();

	/**
	 * Returns the actual size of the map.
	 * Note: The size must not be null.
	 * @return The actual size of the map.
	 */
	public abstract Dimension getSize();
	
	/**
	 * Returns the maximal valid area on the map.
	 * No planet must be outside this area.
	 */
	public abstract Rectangle getMaxRect();
	
	/**
	 * Returns the actual valid area on the map.
	 * No planet must be outside this area.
	 */
	public abstract Rectangle getRect();

	/**
	 * Sets the values of the map-size to the given value.
	 * @param size The new size of the map.
	 */
	public abstract void setSize(Dimension size);
	
	/**
	 * Returns the maximal number of planets allowed.
	 * The actual number of planets may be lower.
	 */
	public abstract int getMaxPlanets();

	/**
	 * Returns the number of planets currently present in the map.
	 */
	public abstract int getNumPlanets();

	/**
	 * Returns the given planet.
	 * @param i The number of the planet.
	 */
	public abstract Planet getPlanet(int i);

	/**
	 * Sets an existing planet to the given values.
	 * @param i The number of the planet.
	 * @param p The planet.
	 */
	public abstract void setPlanet(int i, Planet p);
	
	/**
	 * Adds a planet to this map.
	 * @param p The planet.
	 */
	public abstract void addPlanet(Planet p);

	/**
	 * Removes the given planet from this map.
	 * @param i The number of the planet.
	 */
	public abstract void removePlanet(int i);

	/**
	 * Removes the given planet from this map.
	 * @param p The planet object (has to be equal to the one stored in the list).
	 */
	public abstract void removePlanet(Planet p);

	/**
	 * Removes all planets from this map.
	 * This is NOT the same as resetting size to zero.
	 */
	public abstract void removeAllPlanets();

	/**
	 * Determines the number of the given planet.
	 * @param p The planet.
	 * @return The planet number or -1 if the planet is not in the map.
	 */
	public abstract int indexOfPlanet(Planet p);

	/**
	 * Checks whether the indexed planet is a homeworld.
	 * @param i The number of the planet.
	 */
	public abstract boolean isHomeworld(int i);

	/**
	 * Checks whether the given planet is a homeworld.
	 * @param p The planet.
	 */
	public abstract boolean isHomeworld(Planet p);

	/**
	 * Returns the map's planet that is nearest to the specified point.
	 * @return The planet nearest to the specified point or null.
	 */
	public abstract Planet getNearestPlanet(Point pLocation);
	
	/**
	 * Returns whether this format supports homeworlds.
	 * @return true if this format supports homeworlds.
	 */
	public abstract boolean supportsHomeworlds();
	
	/**
	 * Returns the maximum number of homeworlds allowed.
	 * The actual number of homeworlds may be lower.
	 * @return The maximum number of homeworlds.
	 */
	public abstract int getMaxHomeworlds();

	/**
	 * Returns the number of homeworlds currently present in the map.
	 * @return The actual number of homeworlds.
	 */
	public abstract int getNumHomeworlds();

	/**
	 * Returns the given homeworld.
	 * @param i The number of the homeworld.
	 * @return The homeworld.
	 */
	public abstract Homeworld getHomeworld(int i);

	/**
	 * Sets an existing homeworld to the given values.
	 * @param i The number of the homeworld.
	 * @param h The homeworld.
	 */
	public abstract void setHomeworld(int i, Homeworld h);

	/**
	 * Adds a homeworld to this map.
	 * @param h The homeworld.
	 */
	public abstract void addHomeworld(Homeworld h);

	/**
	 * Removes the given homeworld from this map.
	 * @param i The number of the homeworld.
	 */
	 public abstract void removeHomeworld(int i);

	/**
	 * Removes the given homeworld from this map.
	 * @param h The homeworld object (equals has to be true).
	 */
	public abstract void removeHomeworld(Homeworld h);

	/**
	 * Removes all homeworlds from this map.
	 * This is NOT the same as resetting size to zero.
	 */
	public abstract void removeAllHomeworlds();

	/**
	 * Returns the homeworld that is nearest to the specified point.
	 * @return The homeworld nearest to the specified point.
	 */
	public abstract Homeworld getNearestHomeworld(Point pLocation);
	
	/**
	 * Returns whether this format supports wormholes.
	 * @return true if this the map supports wormholes, otherwise false.
	 */
	public abstract boolean supportsWormholes();
	
	/**
	 * Returns the maximum number of wormholes allowed.
	 * The actual number of wormholes may be lower.
	 * @return The maximum number of wormholes.
	 */
	public abstract int getMaxWormholes();

	/**
	 * Returns the number of wormholes currently present in the map.
	 */
	public abstract int getNumWormholes();

	/**
	 * Returns the given wormhole.
	 * @param i The number of the wormhole.
	 */
	public abstract Wormhole getWormhole(int i);

	/**
	 * Sets an existing wormhole to the given values.
	 * @param i The number of the wormhole.
	 * @param w The wormhole.
	 */
	public abstract void setWormhole(int i, Wormhole w);

	/**
	 * Adds a wormhole to this map.
	 * @param w The wormhole.
	 */
	public abstract void addWormhole(Wormhole w);

	/**
	 * Removes the given wormhole from this map.
	 * @param i The number of the wormhole.
	 */
	public abstract void removeWormhole(int i);

	/**
	 * Removes the given wormhole from this map.
	 * @param w The wormhole object (equals has to be true).
	 */
	public abstract void removeWormhole(Wormhole w);

	/**
	 * Removes all wormholes from this map.
	 * This is NOT the same as resetting size to zero.
	 */
	public abstract void removeAllWormholes();

	/**
	 * Returns the wormhole that is nearest to the specified point.
	 * @return The wormhole nearest to the specified point or null.
	 */
	public abstract Wormhole getNearestWormhole(Point pLocation);

	/**
	 * Checks the integrity of the map data (ranges, etc.).
	 * @exception MapIntegrityException if the map does not meet the expectations.
	 */
	public abstract void check() throws MapIntegrityException;

	/**
	 * Creates a Planet TableModel for this map.
	 */
	public abstract TableModel createPlanetTableModel();
	
	/**
	 * Creates a Homeworld TableModel for this map.
	 */
	public abstract TableModel createHomeworldTableModel();
	
	/**
	 * Creates a Wormhole TableModel for this map.
	 */
	public abstract TableModel createWormholeTableModel();

	/**
	 * Returns a deep copy of the map.
	 */
	public abstract Object clone();


	/**
	 * Sets a property of the map. If the value is null, the property
	 * is removed.
	 * @param pKey The name of the property.
	 * @param pValue The property value.
	 */
	public void setMapProperty(String pKey, String pValue)
	{
		// remove?
		if( pValue == null )
			myMapProperties.remove(pKey);
		else
			myMapProperties.put(pKey, pValue);
	}
	
	/**
	 * Returns the value of a property of the map.
	 * Returns null, if the property does not exist.
	 * @param pKey The name of the property.
	 * @return Value of the property or null if the property does not exist.
	 */
	public String getMapProperty(String pKey)
	{
		// Returns null for absent keys.
		return (String)myMapProperties.get(pKey);
	}
	
		
	/**
	 * Returns a copy of all map properties.
	 * @return Hashtable with all properties of the map.
	 */
	public Hashtable getMapProperties()
	{
		// Returns a copy, so callers can edit the result without changing the map or notifying
		// observers.
		return new Hashtable(myMapProperties);
	}
	
	/**
	 * Returns properties of the map's format.
	 * @param pKey The name of the property.
	 * @return The value of the property or null if the property had not been set before.
	 */
	public String getClassProperty(String pKey)
	{
		// Returns null for keys the format never set.
		return (String)myClassProperties.get(pKey);
	}
		
	/**
	 * Returns properties of the map's format.
	 * @return A copy of the Hashtable with the properties.
	 */
	public Hashtable getClassProperties()
	{
		// Returns a copy, as with the map properties, so the format's own table cannot be changed
		// through the result.
		return new Hashtable(myClassProperties);
	}
	
	/**
	 * Notifies all Observers about a change of the map's settings.
	 */
	public void fireMapChanged()
	{
		// Observable.notifyObservers does nothing unless the changed flag is set first, so this
		// call must come before it.
		setChanged();
		// Called with no argument, so observers receive null and must read the map again
		// themselves.
		notifyObservers();
	}
	
    /**
     * Writes the properties, then the size, then one element per planet. Keys become element names
     * as they are, and no root element wraps the output.
     */
    public String toXML() {
        StringWriter xml = new StringWriter(); 
        xml.write("<properties>\n");
        // Iterates over a copy of the properties. Hashtable gives no fixed key order, so property
        // order in the output is not sorted.
        Enumeration enumeration = getMapProperties().keys();
        while(enumeration.hasMoreElements()) {
            String key = (String) enumeration.nextElement();
            xml.write("<" + key + ">" + Converter.escapeXML(getMapProperty(key)) + "</" + key + ">\n");
        }
        xml.write("</properties>\n");
        xml.write("<size>\n");
        // The size comes from getRect, the valid area, not from getSize.
        xml.write("<width>" + getRect().width + "</width><height>" + getRect().height + "</height>\n"); 
        xml.write("</size>\n");
        // Planets are written in index order.
        for(int i=0;i<getNumPlanets();i++) {
            Planet p = getPlanet(i);
            // Records the concrete Planet class name along with the planet's own fields.
            xml.write("<planet class=\"" + p.getClass().getName() + "\">\n");
            xml.write(p.toXML() + "\n");
            xml.write("</planet>\n");
        }
        return xml.toString();
    }

}
