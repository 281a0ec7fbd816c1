package net.calvovan.imapgen.util;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import net.calvovan.imapgen.Constants;
import net.calvovan.imapgen.map.Map;
import net.calvovan.imapgen.map.Planet;
import net.calvovan.imapgen.map.V4Map;
import net.calvovan.imapgen.map.V4Planet;
import net.calvovan.imapgen.views.MainFrame;

/**
 * Utilies for the application.
 *
 * @version $Id$
 *
 * @see java.lang.Object
 */
public class Toolkit {

  /**
   * Main frame.
   */
  public static MainFrame myMainFrame = null;

  /**
   * Register the main frame so we can get front-end access by the tools.
   * @param pMainFrame  main frame
   */
  public static void registerMainFrame(MainFrame pMainFrame) {
    myMainFrame = pMainFrame;
  }

  /**
   * Show progress on the front-end.
   * @param pProgress  value between 0 and 100
   */
  public static void setProgress(int pProgress) {
    // With no frame registered, progress and status are dropped, so the tools also run without a
    // front-end.
    if (myMainFrame == null) {
      return;
    }
    myMainFrame.setProgress(pProgress);
  }

  /**
   * Show status on the front-end.
   * @param pStatus  current status
   */
  public static void setStatus(String pStatus) {
    if (myMainFrame == null) {
      return;
    }
    myMainFrame.setStatus(pStatus);
  }

  /**
   * Get a random point inside a rectangle.
   *
   * @param pRect  a rectangle
   *
   * @return  a random point inside this rectangle
   */
  public static Point getRandomPoint(Rectangle pRect) {
    // Math.random() is in [0, 1), so x lies in [x, x + width - 1]. A width of 100 at x 10 gives 10
    // to 109, and a width of 0 always gives x.
    return new Point(pRect.x + (int) (Math.random() * pRect.width), pRect.y + (int) (Math.random() * pRect.height));
  }

  /**
   * Adds a number of planets in the given shape.
   *
   * @param pMap       the map
   * @param pShape     the shape
   * @param pNumber    number of planets
   * @param pMinDist   minimum distance to others planets
   *
   * @return  <CODE>true</CODE> on success, <CODE>false</CODE> on failure
   *
   * @see net.calvovan.imapgen.map.Planet
   */
  public static boolean addPlanets(Map pMap, Shape pShape, int pNumber, int pMinDist) {
    Point point;

    // The loop stops at the first position that cannot be found. Planets added before that stay in
    // the map.
    for (int i = 0; i < pNumber; i++) {
      point = findNewPosition(pMap, pShape, pMinDist);

      if (point == null) {
        return false;
      }
      Planet p = new Planet(point);
      pMap.addPlanet(p);
      // Multiplying before dividing keeps integer precision: with 200 planets the last step shows
      // 99. When pNumber is 0 the loop never runs, so there is no division by zero.
      setProgress(i * 100 / pNumber);
    }
    return true;
  }

  /**
   * Adds a number of planets for Version 4 in the given shape.
   *
   * @param pMap       the map
   * @param pShape     the shape
   * @param pNumber    number of planets
   * @param pMinDist   minimum distance to others planets
   *
   * @return  <CODE>true</CODE> on success, <CODE>false</CODE> on failure
   *
   * @see net.calvovan.imapgen.map.V4Planet
   */
  public static boolean addV4Planets(Map pMap, Shape pShape, int pNumber, int pMinDist) {
    Point point;

    for (int i = 0; i < pNumber; i++) {
      point = findNewPosition(pMap, pShape, pMinDist);

      if (point == null) {
        return false;
      }
      // The star index is drawn uniformly from 0 to 20.
      int star = (int) (Math.random() * V4Planet.STARS.length);
      V4Planet p = new V4Planet(point, star);
      pMap.addPlanet(p);
      setProgress(i * 100 / pNumber);
    }
    return true;
  }

  /**
   * Adds a number of planets inside non-black pixels in the given image.
   *
   * @param pMap       the map
   * @param pImage     image describing the area
   * @param pNumber    number of planets
   * @param pMinDist   minimum distance to others planets
   *
   * @return  <CODE>true</CODE> on success, <CODE>false</CODE> on failure
   *
   * @see net.calvovan.imapgen.map.Planet
   */
  public static boolean addPlanets(Map pMap, BufferedImage pImage, int pNumber, int pMinDist) {
    Point point;

    for (int i = 0; i < pNumber; i++) {
      point = findNewPosition(pMap, pImage, pMinDist);

      if (point == null) {
        return false;
      }
      Planet p = new Planet(point);
      pMap.addPlanet(p);
      setProgress(i * 100 / pNumber);
    }
    return true;
  }

  /**
   * Adds a number of planets for Version 4 inside non-black pixels in the given image.
   *
   * @param pMap       the map
   * @param pImage     image describing the area
   * @param pNumber    number of planets
   * @param pMinDist   minimum distance to others planets
   *
   * @return  <CODE>true</CODE> on success, <CODE>false</CODE> on failure
   *
   * @see net.calvovan.imapgen.map.V4Planet
   */
  public static boolean addV4Planets(Map pMap, BufferedImage pImage, int pNumber, int pMinDist) {
    Point point;

    for (int i = 0; i < pNumber; i++) {
      point = findNewPosition(pMap, pImage, pMinDist);

      if (point == null) {
        return false;
      }
      V4Planet p = new V4Planet(point, (int) (Math.random() * V4Planet.STARS.length));
      pMap.addPlanet(p);
      setProgress(i * 100 / pNumber);
    }
    return true;
  }

  /**
   * Set the default names for the planets of a map.
   *
   * @param pMap  the map
   */
  public static void setDefaultNames(Map pMap) {
    for (int i = 0; i < pMap.getNumPlanets(); i++) {
      Planet p = pMap.getPlanet(i);
      // Names are numbered from 1 in the current planet order: index 0 becomes "Planet #1".
      p.name = new StringBuffer("Planet #").append(i + 1).toString();
      pMap.setPlanet(i, p);
    }
  }

  /**
   * Convert the planet names to a byte array suitable for the .map-files.
   *
   * @param pPlanetName   the planet name
   *
   * @return  the name as byte array
   */
  public static byte[] convPlanetName(String pPlanetName) {
    // The result is always a 40-byte field padded with spaces. Longer names are cut to 40 bytes,
    // and characters outside ASCII are replaced by the encoder.
    byte[] name = new byte[ 40 ];
    Arrays.fill(name, (byte) ' ');
    byte b[] = new byte[0];

    try {
      b = pPlanetName.getBytes("US-ASCII");
    }
    catch (Exception ex) {
      // A null name lands here and yields 40 spaces.
      return name;
    }

    int max = Math.min(40, b.length);

    for (int i = 0; i < max; i++) {
      name[i] = b[i];
    }
    return name;
  }

  /**
   * Set the optimal map size for the planets of a V4 map.
   *
   * @param pMap  the map
   */
  public static void setOptimalMapSize(V4Map pMap) {
  	int minx = Integer.MAX_VALUE;
  	int miny = Integer.MAX_VALUE;
  	int maxx = Integer.MIN_VALUE;
  	int maxy = Integer.MIN_VALUE;

    for (int i = 0; i < pMap.getNumPlanets(); i++) {
      Planet p = pMap.getPlanet(i);
      if (p.location.x < minx) minx = p.location.x;
      if (p.location.y < miny) miny = p.location.y;
      if (p.location.x > maxx) maxx = p.location.x;
      if (p.location.y > maxy) maxy = p.location.y;
    }

    // Width and height include both extremes: planets at x 5 and x 12 give x 5 with width 8.
    pMap.setRect(new Rectangle(minx, miny, maxx - minx + 1, maxy - miny + 1));
  }

  /**
   * Find a new valid position for a planet.
   *
   * @param pMap       the map
   * @param pShape     the shape
   * @param pMinDist   minimum distance to others planets
   *
   * @return  the new point or <CODE>null</CODE> if the call failed
   */
  private static Point findNewPosition(Map pMap, Shape pShape, int pMinDist) {
    // A minimum distance of 0 skips the spacing check.
    if (pMinDist == 0) {
      return findNewPosition(pMap, pShape);
    }
    else {
      Point point = null;
      Rectangle bounds = pShape.getBounds();
      int n = 0;
      double dist;
      boolean found = false;

      // Random points are drawn in the bounding box and kept only if they fall inside the shape.
      // The check allows MAX_ITERATIONS + 1 tries, so a shape that covers little of its bounds fails
      // more often.
      while (!found && (n++ <= Constants.MAX_ITERATIONS)) {
        point = getRandomPoint(bounds);

        if (pShape.contains(point)) {
          Planet nearest = pMap.getNearestPlanet(point);

          // On an empty map the distance is set just above the minimum, so the first point inside
          // the shape is accepted.
          if (nearest == null) {
            dist = pMinDist + 1;
          }
          else {
            dist = nearest.location.distance(point);
          }

          // A distance exactly equal to pMinDist is accepted.
          if (!(dist < pMinDist)) {
            found = true;
          }
        }
      }

      if (found) {
        return point;
      }
      else {
        return null;
      }
    }
  }

  /**
   * Find a new valid position for a planet.
   *
   * @param pMap       the map
   * @param pShape     the shape
   *
   * @return  the new point or <CODE>null</CODE> if the call failed
   */
  private static Point findNewPosition(Map pMap, Shape pShape) {
    Point point = null;
    Rectangle bounds = pShape.getBounds();
    int n = 0;
    boolean found = false;

    while (!found && (n++ <= Constants.MAX_ITERATIONS)) {
      point = getRandomPoint(bounds);

      if (pShape.contains(point)) {
        found = true;
      }
    }

    if (found) {
      return point;
    }
    else {
      return null;
    }
  }

  /**
   * Find a new valid position for a planet.
   *
   * @param pMap       the map
   * @param pImage     image describing the area
   * @param pMinDist   minimum distance to others planets
   *
   * @return  the new point or <CODE>null</CODE> if the call failed
   */
  private static Point findNewPosition(Map pMap, BufferedImage pImage, int pMinDist) {
    if (pMinDist == 0) {
      return findNewPosition(pMap, pImage);
    }
    else {
      Point point = null;
      // Points are drawn from the map rectangle, and the image is read relative to its top-left
      // corner. The image must be at least as large as the rectangle, or getRGB throws
      // ArrayIndexOutOfBoundsException.
      Rectangle bounds = pMap.getRect();
      int n = 0;
      double dist;
      boolean found = false;

      while (!found && (n++ <= Constants.MAX_ITERATIONS)) {
        point = getRandomPoint(bounds);

        // Alpha is masked off, so only pixels with RGB 0 exclude a point, whatever their
        // transparency.
        if ((pImage.getRGB(point.x - bounds.x, point.y - bounds.y) & 0x00FFFFFF) != 0) {
          Planet nearest = pMap.getNearestPlanet(point);

          if (nearest == null) {
            dist = pMinDist + 1;
          }
          else {
            dist = nearest.location.distance(point);
          }

          if (!(dist < pMinDist)) {
            found = true;
          }
        }
      }

      if (found) {
        return point;
      }
      else {
        return null;
      }
    }
  }

  /**
   * Find a new valid position for a planet.
   *
   * @param pMap       the map
   * @param pImage     image describing the area
   *
   * @return  the new point or <CODE>null</CODE> if the call failed
   */
  private static Point findNewPosition(Map pMap, BufferedImage pImage) {
    Point point = null;
    Rectangle bounds = pMap.getRect();
    int n = 0;
    boolean found = false;

    while (!found && (n++ <= Constants.MAX_ITERATIONS)) {
      point = getRandomPoint(bounds);

      if ((pImage.getRGB(point.x - bounds.x, point.y - bounds.y) & 0x00FFFFFF) != 0) {
        found = true;
      }
    }

    if (found) {
      return point;
    }
    else {
      return null;
    }
  }
}
