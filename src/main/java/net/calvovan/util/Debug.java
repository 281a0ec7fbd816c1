package net.calvovan.util;

import java.io.PrintStream;

/**
 * Debug functions
 */
public class Debug
{
	/**
	 * Public and mutable; reassigning it redirects every later debug line.
	 */
	public static PrintStream out = System.err;

	public static void println(String pClass, String pMethod, String pMessage)
	{
		printlnInternal("[" + pClass + ":" + pMethod + "] " + pMessage);
	}

	/**
	 * Example: ("A", "m", "x", 5) prints "DEBUG: [A:m] x = 5"; a null value prints as "null".
	 */
	public static void println(String pClass, String pMethod, String pField,
			Object pValue)
	{
		println(pClass, pMethod, pField + " = " + pValue);
	}

	public static void println(String pMessage)
	{
		printlnInternal(pMessage);
	}

	/**
	 * Common println method which uses the output stream and prints the
	 * required message.
	 * 
	 * @param pMessage The message
	 */
	private static void printlnInternal(String pMessage)
	{
		out.println("DEBUG: " + pMessage);
	}
}
