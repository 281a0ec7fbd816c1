/*
 * Starts the application. It shows a splash screen and prints system details to the console. It
 * then loads imapgen.properties as the configuration and plugin.properties as a list of plugin
 * class names, and creates one instance per listed class. Next it sets the look and feel and hands
 * the configuration and the four plugin lists to the main frame before starting it. The fields are
 * static, filled once during main in this fixed order.
 */
package net.calvovan.imapgen;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.UIManager;

import net.calvovan.imapgen.util.GuiHelper;
import net.calvovan.imapgen.views.MainFrame;
import net.calvovan.imapgen.views.Splash;
import net.calvovan.swing.ErrorDialog;

/**
 * Starts the mapgenerator.
 */
public class IMapGen
{
    /**
     * Set only after the look and feel is applied, so the frame's components are created under it.
     */
    private static MainFrame myMainFrame;

    // Configuration and collection of all plugins
    static Properties myProperties = new Properties();
    static Properties myPlugins = new Properties();
    /**
     * Each list holds instantiated plugin objects in the order their class names appear in
     * plugin.properties.
     */
    static Vector myMaps = new Vector();
    static Vector myMapCreators = new Vector();
    static Vector myImportFilters = new Vector();
    static Vector myExportFilters = new Vector();

    /**
     * Each step updates the splash status before it runs, so the splash shows which phase is in
     * progress.
     */
    public static void main(String args[])
    {
        Splash splash = new Splash();
        splash.show();

        System.out.println("------------------------------------------------");
        System.out.println(" " + Constants.FULLNAME);
        System.out.println(" " + Constants.VERSION);
        System.out.println("------------------------------------------------");
        System.out.println("Operating System = " + System.getProperty("os.name") + " " + System.getProperty("os.version") + " " + System.getProperty("os.arch"));
        System.out.println("Java Version     = " + System.getProperty("java.version"));
        System.out.println("Java Vendor      = " + System.getProperty("java.vendor"));
        System.out.println("Java Vendor URL  = " + System.getProperty("java.vendor.url"));
        System.out.println("------------------------------------------------");

        // Öffne Konfigurationsdatei (default: imapgen.properties)
        splash.setStatus("Reading imapgen.properties...");

        // Resolved against the current working directory, not the install or class location.
        File configfile = new File("imapgen.properties");
        if (configfile.exists())
        {
            try (FileInputStream in = new FileInputStream(configfile))
            {
                myProperties.load(in);
            }
            catch (IOException ioe)
            {
                ErrorDialog.showErrorDialog("Error reading properties file: imapgen.properties", ioe, true);
            }

            // Prints every loaded key and value. After a failed load this may list only the part
            // read before the error, or nothing.
            myProperties.list(System.out);
        }
        else
        {
            // Startup goes on with empty properties, so every later getProperty call returns its
            // given default.
            System.out.println("Warning! imapgen.properties not found.");
        }

        // Lade Plugins
        splash.setStatus("Loading Plugins...");

        // Instantiate plugins
        // A missing plugin.properties ends up here too, leaving every plugin list empty.
        try (FileInputStream in = new FileInputStream("plugin.properties"))
        {
            myPlugins.load(in);
        }
        catch (IOException ioe)
        {
            ErrorDialog.showErrorDialog("Error reading properties file: plugin.properties", ioe, true);
        }
        String classname = null;

        // Map Plugins
        StringTokenizer tokLoad = new StringTokenizer(myPlugins.getProperty("imapgen.maps", ""), ",");
        while (tokLoad.hasMoreTokens())
        {
            try
            {
                // Trimming allows spaces after commas, as in "a.B, c.D". A blank entry trims to ""
                // and fails in Class.forName, which is reported like any other bad entry.
                classname = tokLoad.nextToken().trim();

                Class oclass = Class.forName(classname);
                // newInstance needs an accessible no-argument constructor. Any failure is caught
                // per entry, so one bad class is reported and the remaining ones still load.
                myMaps.add(oclass.newInstance());
            }
            catch (Exception e)
            {
                ErrorDialog.showErrorDialog("Error loading map plugin: " + e.getMessage(), e);
            }
        }

        // MapCreator Plugins
        tokLoad = new StringTokenizer(myPlugins.getProperty("imapgen.mapcreators", ""), ",");
        while (tokLoad.hasMoreTokens())
        {
            try
            {
                classname = tokLoad.nextToken().trim();

                Class oclass = Class.forName(classname);
                myMapCreators.add(oclass.newInstance());
            }
            catch (Exception e)
            {
                ErrorDialog.showErrorDialog("Error loading map creator plugin: " + e.getMessage(), e);
            }
        }

        // Import Filter Plugins
        tokLoad = new StringTokenizer(myPlugins.getProperty("imapgen.filters.import", ""), ",");
        while (tokLoad.hasMoreTokens())
        {
            try
            {
                classname = tokLoad.nextToken().trim();

                Class oclass = Class.forName(classname);
                myImportFilters.add(oclass.newInstance());
            }
            catch (Exception e)
            {
                ErrorDialog.showErrorDialog("Error loading import filter: " + e.getMessage(), e);
            }
        }

        // Export Filter Plugins
        tokLoad = new StringTokenizer(myPlugins.getProperty("imapgen.filters.export", ""), ",");
        while (tokLoad.hasMoreTokens())
        {
            try
            {
                classname = tokLoad.nextToken().trim();

                Class oclass = Class.forName(classname);
                myExportFilters.add(oclass.newInstance());
            }
            catch (Exception e)
            {
                ErrorDialog.showErrorDialog("Error loading export filter:" + e.getMessage(), e);
            }
        }

        // L&F einstellen
        splash.setStatus("Initialising Main Window...");
        // The default covers a missing key only; the next check also maps an empty value to the
        // system look and feel.
        String lookandfeel = myProperties.getProperty("imapgen.lookandfeel", UIManager.getSystemLookAndFeelClassName());
        if (lookandfeel.equals(""))
        {
            lookandfeel = UIManager.getSystemLookAndFeelClassName();
        }
        try
        {
            // If this throws, the look and feel already in effect stays in use.
            UIManager.setLookAndFeel(lookandfeel);
        }
        catch (Exception e)
        {
            ErrorDialog.showErrorDialog("Can't set Look&Feel; using default.\n" +
                                        "Please select another Look&Feel! (Tools|Options...)", e);
        }

        // Initialisiere GUI
        GuiHelper.initUI();
        myMainFrame = MainFrame.getInstance();
        // Must run before startup() so the frame has the configuration and plugins when it is
        // first shown.
        myMainFrame.initialize(myProperties, myMaps, myMapCreators, myImportFilters, myExportFilters);
        // The splash is hidden only after the frame is built, so it stays up during the slowest
        // part of startup.
        splash.hide();

        // Zeige MainFrame
        myMainFrame.startup();
    }
}
