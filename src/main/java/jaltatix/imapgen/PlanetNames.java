/*
 * Reads 500 planet names from the file planet.nm in the working directory. Each name is a fixed
 * 20-byte record. Any read failure falls back to generated names "Planet #1" to "Planet #500".
 * getName takes a 1-based index.
 */
package jaltatix.imapgen;

import java.io.DataInputStream;
import java.io.FileInputStream;

public class PlanetNames
{
    private String[] names = new String[500];

    public PlanetNames()
    {
        read();
    }

    public void read()
    {
        try ( DataInputStream in = new DataInputStream( new FileInputStream( "planet.nm" )) )
        {
            byte[] bytes = new byte[10000];

            // readFully throws if the file holds fewer than 10000 bytes (500 × 20), so a short
            // file also ends in defaults().
            in.readFully(bytes);

            for(int i = 0; i < names.length; i++)
            {
                // Record i spans bytes i*20 to i*20+19, decoded with the platform charset and not
                // trimmed, so any padding bytes stay in the name.
                names[i] = new String(bytes, i * 20, 20);
            }

        }
        catch (Exception e)
        {
            defaults();
        }
    }

    public void defaults()
    {
        for(int i = 0; i < names.length; i++)
        {
            names[i] = new String("Planet #" + (i+1));
        }
    }

    public String getName(int i)
    {
        // Valid indices are 1 to 500; 0 or 501 throw ArrayIndexOutOfBoundsException.
        return names[i - 1];
    }
}
