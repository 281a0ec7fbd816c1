package net.calvovan.imapgen.util;

/**
 * Utilies for conversion.
 *
 * @version $Id$
 *
 * @see java.lang.Object
 */
public class Converter {

  /**
   * Convert a string to a fixed length byte array.
   *
   * @param pName    the name
   * @param pLength  length of the array
   */
  public static byte[] stringToByteArray(String pName, int pLength) {
    // The platform default charset is used, so a non-ASCII character may take more than one byte.
    byte[] a = pName.getBytes();
    byte[] b = new byte[pLength];
    // Longer input is cut to pLength and shorter input is padded with spaces: "abc" with length 5
    // gives "abc  ".
    int max = Math.min(a.length, b.length);

    for (int i = 0; i < max; i++) {
      b[i] = a[i];
    }

    for (int i = max; i < pLength; i++) {
      b[i] = ' ';
    }

    return b;
  }

  /**
   * Convert a byte array to a string.
   *
   * @param pName  a name in a byte array
   *
   * @return  the converted string
   */
  public static String stringFromByteArray(byte[] pName) {
    String s = new String(pName);
    // trim() removes the space padding, and also any leading spaces or control characters.
    s = s.trim();
    return s;
  }

  /**
   * Escape the characters that have a meaning in XML, so the text can be an element's content.
   *
   * @param pText  the text
   *
   * @return  the escaped text
   */
  public static String escapeXML(String pText) {
    return String.valueOf(pText).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }
}
