package net.calvovan.imapgen.map;

/**
 * Exception class that indicates that the integrity of the map's data is not
 * met.
 */
public class MapIntegrityException extends Exception
{
	/**
	 * Creates a new instance.
	 */
	public MapIntegrityException()
	{
	}
	
	/**
	 * Creates a new instance.
	 * @param pMsg An optional exception message
	 */
	public MapIntegrityException(String pMsg)
	{
		// The message is kept by Exception and comes back from getMessage.
		super(pMsg);
	}
	
}
