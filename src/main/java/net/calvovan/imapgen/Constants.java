/*
 * Gathers the application's fixed values in one place: product name and version strings, drawing
 * colours and fonts, grid spacing, zoom limits, window and map sizes, startup hints, zoom box
 * labels and tool ids.
 */
package net.calvovan.imapgen;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

/**
 * Collection of all the constant values used throughout the app.
 */
public class Constants
{

    public static final String FULLNAME = "Sam's Map Generator 2001 Professional";
    public static final String SHORTNAME = "Sam's MapGen 2001";
    public static final String VERSION = "0.9.4 - BETA 4";

    public static final int STATUS_DELAY = 10000;

    public static final Color PLANET_COLOR = Color.white;
    public static final Color PLANET_NAME_COLOR = Color.gray;
    public static final Font PLANET_NAME_FONT = new Font("SansSerif", Font.PLAIN, 11);
    public static final Font PLANET_ID_FONT = new Font("SansSerif", Font.PLAIN, 9);
    public static final Color SELECTION_COLOR = Color.yellow;

    /**
     * The two grid colours differ only in brightness; GRID2 doubles each channel of GRID1
     * (16,32,16 to 32,64,32), so the coarser grid draws brighter.
     */
    public static final Color GRID1_COLOR = new Color(16, 32, 16);
    public static final int GRID1_WIDTH = 100;
    public static final Color GRID2_COLOR = new Color(32, 64, 32);
    /**
     * 500 is an exact multiple of GRID1_WIDTH (5 × 100), so every coarse grid step lands on a fine
     * grid step.
     */
    public static final int GRID2_WIDTH = 500;

    /**
     * Begins and ends with a slash, the form of a classpath-root resource folder to which image
     * file names can be appended.
     */
    public static final String IMAGEPATH = "/net/calvovan/imapgen/images/";

    /**
     * Zoom values are percentages, as the "%" labels in ZOOM_BOX_ITEMS show; DEFAULT_ZOOM of 100
     * lies inside the 5 to 200 range.
     */
    public static final double MIN_ZOOM = 5.0;
    public static final double MAX_ZOOM = 200.0;
    public static final double DEFAULT_ZOOM = 100.0;

    public static final Dimension MAINFRAME_DEFAULT_SIZE = new Dimension(600, 400);
    public static final Dimension MAINFRAME_BIG_SIZE = new Dimension(800, 600);

    public static final int MAX_ITERATIONS = 1000;

    public static final Dimension DEFAULT_MAP_SIZE = new Dimension(2000, 2000);
    /**
     * Matches the 500 names that PlanetNames holds.
     */
    public static final int DEFAULT_PLANETS = 500;

    public static final String HINTS[] =
    {
        "To sort a table by a column click on the column header.",
        "To select multiple planets left-click near the planet you want to add to the selection while holding down the shift-key.",
        "To remove a planet select it and press the delete-key or choose the menu item \"Edit|Delete\"",
        "Visit http://www.mapgen.example to find the latest version of Sam's Map Generator.",
        "If you have questions or suggestions please write an email to support@mapgen.example!",
        "Set \"Checksum Correction\" to \"auto\" and you will never have to correct checksums manually. (Menu Tools|Options...)",
        "To select all planets within an ellipse, choose the selection tool and hold down the Ctrl key while dragging over the map."
    };

    /**
     * The first three entries are fit modes rather than numbers; the fixed percentages that
     * follow, 10 to 200, all lie within MIN_ZOOM and MAX_ZOOM.
     */
    public static final String ZOOM_BOX_ITEMS[] = {"Best Fit", "Fit Width", "Fit Height", "10 %", "25 %", "50 %", "75 %", "100 %", "150 %", "200 %"};

    /**
     * Tool ids only need to be distinct from each other.
     */
    public static final int SELECTION_TOOL = 0;
    public static final int PLANET_TOOL = 1;

}
