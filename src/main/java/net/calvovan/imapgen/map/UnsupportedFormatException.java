/*
 * Checked exception for a map format that a creator cannot produce.
 */
package net.calvovan.imapgen.map;

public class UnsupportedFormatException extends Exception {
   public UnsupportedFormatException() {
      super();
   }
   public UnsupportedFormatException(String pMessage) {
      super(pMessage);
   }
}
