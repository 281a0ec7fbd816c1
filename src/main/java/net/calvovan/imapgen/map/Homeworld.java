package net.calvovan.imapgen.map;

/**
 * A Homeworld on a map marks the starting point of a player.
 * It references a planet by its number.
 */
public class Homeworld
{
	/**
	 * The number of the planet that is a homeworld.
	 */
	public int planet = 0;
	
	/**
	 * The number of the race that owns this homeworld.
	 */
	public int owner = 0;
	
	/**
	 * Creates a new instance.
	 */
	Homeworld()
	{
		
	}
	
	/**
	 * Creates a new instance.
	 * @param pPlanet The number of the planet that is a homeworld.
	 * @param pOwner The number of the race that owns this homeworld.
	 */
	Homeworld(int pPlanet, int pOwner)
	{
		// The constructors are package-private, so only classes in this package create homeworlds.
		// The fields stay public and can be changed from anywhere.
		planet = pPlanet;
		owner = pOwner;
	}
	
	/**
	 * Sets the planet number.
	 * @param pPlanet The planet number.
	 */
	public void setPlanet(int pPlanet)
	{
		planet = pPlanet;
	}
	
	/**
	 * Sets the number of the race that owns the homeworld.
	 */
	public void setOwner(int pOwner)
	{
		owner = pOwner;
	}
	
	/**
	 * Returns the number of the planet that is a homeworld.
	 * @return The planet number.
	 */
	public int getPlanet()
	{
		return planet;
	}
	
	/**
	 * Returns the number of the race that owns the homeworld.
	 * @return The number of the race that owns the homeworld.
	 */
	public int getOwner()
	{
		return owner;
	}
	
}
