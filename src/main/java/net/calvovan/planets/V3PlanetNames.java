package net.calvovan.planets;

import jaltatix.imapgen.PlanetNames;

/**
 * The 500 original V3 planet names, in planet order. They are read from the game's own planet.nm in the
 * working directory; without that file they are "Planet #1" to "Planet #500".
 */
public class V3PlanetNames {

    /**
     * The names, index 0 for planet 1.
     */
    public static String[] NAMES = new String[500];

    static {
        PlanetNames names = new PlanetNames();
        for (int i = 0; i < NAMES.length; i++) {
            // planet.nm pads each name to its 20 byte slot
            NAMES[i] = names.getName(i + 1).trim();
        }
    }
}
