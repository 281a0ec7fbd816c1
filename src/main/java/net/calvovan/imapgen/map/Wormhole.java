package net.calvovan.imapgen.map;

/**
 * A wormhole.
 */
public class Wormhole {
}
