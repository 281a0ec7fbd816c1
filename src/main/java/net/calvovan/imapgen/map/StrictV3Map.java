package net.calvovan.imapgen.map;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * A map for VGA Planets 3 which can be created with VGA Planets 3.
 */
public class StrictV3Map extends V3Map {
   /**
    * This hides V3Map.MAX_RECT rather than overriding it. Only code in this class sees this value,
    * which is why getMaxRect and getMaxSize are redefined here. The allowed area is 1000..3000 on
    * both axes.
    */
   protected static Rectangle MAX_RECT=new Rectangle(1000,1000,2000,2000);
   protected static int MAX_HOMEWORLDS=0;
      
   /**
    * Creates an empty map.
    */
   public StrictV3Map() {
      // The V3Map constructor runs first, so the puts below replace its descriptive values.
      super();
      myClassProperties.put("author-name","Alex Sample");
      myClassProperties.put("author-email","author@imapgen.example");
      myClassProperties.put("author-homepage","http://www.imapgen.example");
      myClassProperties.put("name","VGA Planets 3 [Strict]");
      myClassProperties.put("description","A VGA Planet 3 map without homeworlds and wormholes. The map size is limited to 2000x2000 and the map must have 500 planets. Use this map version to create a 100% VGA Planets 3 compatible map.");
      myClassProperties.put("version","0.9.2, 2001-02-06");
      myClassProperties.put("copyright","Copyright (c) 2000,2001 Alex Sample");
   }

   /**
    * Creates a map with the properties given.
    * @param pInitialProperties  Initial map properties (Name, description,...)
    */
   public StrictV3Map(Hashtable pInitialProperties) {
      // Defaults are set first so that the caller's properties win over them.
      this();
      myMapProperties.putAll(pInitialProperties);
   }
      
   /**
    * Returns the maximal area that can be occupied by planets.
    * @return Max. planet area rectangle
    */      
   public Rectangle getMaxRect() {
      return MAX_RECT;
   }
   
   /**
    * Returns the maximal dimension of the map.
    * @return Max. map size
    */      
   public Dimension getMaxSize() {
      return MAX_RECT.getSize();
   }
      
   /**
    * Returns if the map supports homeworlds.
    * @return True, if homeworlds are supported
    */
   public boolean supportsHomeworlds() {
      return false;
   }   

   /**
    * Returns if the map supports wormholes.
    * @return True, if wormholes are supported
    */   
   public boolean supportsWormholes() {
      return false;
   }     
   
   /**
    * Check the integrity of the map.
    * @throws MapIntegrityException
    */
   public void check() throws MapIntegrityException {
      // The inherited checks call getMaxRect(), so they test against this class's smaller area.
      super.check();
      // Check if there are 500 planets
      if(getNumPlanets()!=getMaxPlanets()) {
         throw new MapIntegrityException("Invalid number of planets");
      }
      // Check the checksum
      if(getXChecksumDiff()!=0) {
         throw new MapIntegrityException("Incorrect checksum (x)");
      }
      // Check the y checksum
      if(getYChecksumDiff()!=0) {
         throw new MapIntegrityException("Incorrect checksum (y)");
      }
   }
      
}
