package net.calvovan.imapgen.map;

import java.awt.Point;
import java.io.Serializable;

import net.calvovan.imapgen.util.Converter;

/**
 * A Planet on a map.
 */
public class Planet implements Cloneable, Serializable
{
	
	/**
	 * The location of the planet (X/Y-coordinates).
	 */
	public Point location = null;
	
	/**
	 * The name of the Planet.
	 */
	public String name = "";
	
	
	/**
	 * Creates a new instance.
	 * @param pLocation location
	 * @param pName the name
	 */
	public Planet(Point pLocation, String pName)
	{
		location = pLocation;
		name = pName;
	}
	
	/**
	 * Creates a new instance.
	 * @param pLocation location
	 */
	public Planet(Point pLocation)
	{
		location = pLocation;
	}
	
	/**
	 * Creates a new instance.
	 */
	public Planet()
	{
	}
	
	/**
	 * Makes a deep copy with a cloned location. Both location and name must be non-null, or this
	 * throws NullPointerException.
	 */
	public Object clone()
	{
		Planet p = new Planet();
		p.location = (Point) this.location.clone();
		p.name = new String(this.name);
		return p;
	}
	
	
	/**
	 * Null fields are left out, so a Planet with neither set yields an empty string.
	 */
	public String toString()
	{
		String s = new String();
		if( name != null )
			s += name+' ';
		if( location != null )
			s += "(" + location.x + "," + location.y + ")"; 
		return s;
	}
        
    /**
     * location must be set, or this throws NullPointerException.
     */
    public String toXML() {
        String xml = new String();
        xml = xml + "<x>" + location.x + "</x>";
        xml = xml + "<y>" + location.y + "</y>";
        xml = xml + "<name>" + Converter.escapeXML(name) + "</name>";
        return xml;
    }

    /**
     * A missing location is created at 0,0, so x and y can be set in either order. Values that
     * fail to parse throw NumberFormatException, and unknown attribute names are ignored.
     */
    public void setAttribute(String attr, String value) {
        if(attr.equals("x")) {
            if(location == null) location = new Point();
            location.x = Integer.parseInt(value);
        } else if (attr.equals("y")) {
            if(location == null) location = new Point();
            location.y = Integer.parseInt(value);
        } else if (attr.equals("name")) {
            name = value;
        }
    }
}
