package net.calvovan.imapgen.map;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.TableModel;

import net.calvovan.imapgen.table.DefaultPlanetTableModel;

/**
 * A map for VGA Planets 3.
 */
public class V3Map extends Map {
   /**
    * These are the target sums of all planet x and y coordinates. They are compared by the
    * checksum-diff methods and approached by correctXChecksum and correctYChecksum.
    */
   public static final int X_CHECKSUM=998681;
   public static final int Y_CHECKSUM=1002633;
   protected static final int MAX_PLANETS = 500;
   protected static final int MAX_HOMEWORLDS = 11;
   /**
    * setSize centres the map on (2000,2000), the middle of this area, and checks only the width
    * and height against it.
    */
   protected static final Rectangle MAX_RECT = new Rectangle(0,0,4000,4000);
   protected Vector myPlanets;
   protected Vector myHomeworlds;
   protected Vector myWormholes;
   protected Rectangle myRect;
   
   /**
    * Creates an empty map.
    */
   public V3Map() {
      super();
      myPlanets = new Vector();
      myHomeworlds = new Vector();
      myWormholes = new Vector();
      // The default map is 2000x2000 and centred on (2000,2000).
      myRect = new Rectangle(1000,1000,2000,2000);
      // Set the properties
      myClassProperties.put("author-name","Alex Sample");
      myClassProperties.put("author-email","author@imapgen.example");
      myClassProperties.put("author-homepage","http://www.imapgen.example");
      myClassProperties.put("name","VGA Planets 3 [Simple]");
      myClassProperties.put("description","A simple VGA Planet 3 map without homeworlds and wormholes.");
      myClassProperties.put("copyright","Copyright (c) 2000 Alex Sample");
      myClassProperties.put("version","0.9.3, 2000-12-13");
      // Set the default values for some properties
      myMapProperties.put("name","Untitled VGA Planets 3 Map");
   }

   /**
    * Creates a map with the properties given.
    * @param pInitialProperties  Initial map properties (Name, description,...)
    */
   public V3Map(Hashtable pInitialProperties) {
      // Defaults are set first so that the caller's properties, including "name", replace them.
      this();
      myMapProperties.putAll(pInitialProperties);
   }
      
   /**
    * Returns the maximal number of planets for this map.
    * @return Max. number of planets
    */   
   public int getMaxPlanets() {
      return MAX_PLANETS;
   }
   
   /**
    * Returns the number of planets.
    * @return Number of planets
    */      
   public int getNumPlanets() {
      return myPlanets.size();
   }
   
   /**
    * Returns the planet at the specified position
    * @param pIndex Index of the planet.
    * @return Planet
    */   
   public Planet getPlanet(int pIndex) {
      // An index outside 0..getNumPlanets()-1 makes the Vector throw
      // ArrayIndexOutOfBoundsException.
      return (Planet)myPlanets.get(pIndex);
   }
   
   /**
    * Sets the planet at the specified position
    * @param pIndex Index of the planet.
    * @param pPlanet Planet
    */
   public void setPlanet(int pIndex, Planet pPlanet) {
      myPlanets.set(pIndex,pPlanet);
   }
   
   /**
    * Adds a planet to the map.
    * @param pPlanet Planet to add
    */   
   public void addPlanet(Planet pPlanet) {
      myPlanets.add(pPlanet);
   }
   
   /**
    * Removes the planet at the specified position.
    * @param pIndex Index of the planet to remove
    */
   public void removePlanet(int pIndex) {
      myPlanets.remove(pIndex);
   }
   
   /**
    * Removes a planet from the map.
    * @param pPlanet Planet to remove
    */
   public void removePlanet(Planet pPlanet) {
      // This removes the first element equal to pPlanet, if there is one.
      myPlanets.remove(pPlanet);
   }
   
   /**
    * Removes all planets from the map.
    */
   public void removeAllPlanets() {
      myPlanets.removeAllElements();
   }
   
   /**
    * Returns the index of the planet.
    * @param pPlanet  Planet to search for
    * @return  Index of the planet or -1 if not found
    */
   public int indexOfPlanet(Planet pPlanet) {
      return myPlanets.indexOf(pPlanet);
   }
   
   /**
    * Returns if the planet at the specified position is a V4 homeworld.
    * Non-V4 maps always return false.
    * @param pIndex   Index of the planet to check
    * @return True, if the planet is a V4 homeworld, false otherwise
    */
   public boolean isHomeworld(int pIndex) {
      return false;
   }
   
   /**
    * Returns if the planet is a homeworld.
    * Non-V4 maps always return false.
    * @param pPlanet  Planet to check
    * @return True, if the planet is a V4 homeworld, false otherwise
    */   
   public boolean isHomeworld(Planet pPlanet) {
      return false;
   }

   /**
    * Returns the nearest planet to a given point.
    * @return Nearest planet or null, if none was found
    */   
   public Planet getNearestPlanet(Point pPoint) {
      // Linear scan. Ties keep the planet found first, because only a strictly smaller distance
      // replaces the current best. An empty map gives null.
      Planet p, pt;
      double d;
      Enumeration enumeration=myPlanets.elements();
      
      if(!enumeration.hasMoreElements()) {
         return null;
      } else {
         pt=(Planet)enumeration.nextElement();
         d=pPoint.distance(pt.location);
         p=pt;
         while(enumeration.hasMoreElements()) {
            pt=(Planet)enumeration.nextElement();
            if(pPoint.distance(pt.location)<d) {
               d=pPoint.distance(pt.location);
               p=pt;
            }
         }
         return p;
      }
   }
   
   /**
    * Returns if the map supports homeworlds.
    * @return True, if homeworlds are supported
    */
   public boolean supportsHomeworlds() {
      return false;
   }

   /**
    * Returns the maximal number of homeworlds for this map.
    * @return Max. number of homeworlds
    */   
   public int getMaxHomeworlds() {
      // The homeworld methods of this class do nothing and getNumHomeworlds() is always 0, so this
      // limit never triggers in check().
      return MAX_HOMEWORLDS;
   }

   /**
    * Returns the number of homeworlds.
    * @return Number of homeworlds
    */
   public int getNumHomeworlds() {
      return 0;
   }
   
   /**
    * Returns the homeworld at the specified position.
    * @param pIndex Index of homeworld
    * @return Homeworld
    */   
   public Homeworld getHomeworld(int pIndex) {
      return null;
   }
   
   /**
    * Sets the homeworld at the specified position
    * @param pIndex Index of the homeworld.
    * @param pHomeworld Homeworld
    */
   public void setHomeworld(int pIndex, Homeworld pHomeworld) {
   }
   
   /**
    * Adds a homeworld to the map.
    * @param pHomeworld Homeworld to add
    */   
   public void addHomeworld(Homeworld pHomeworld) {
   }
   
   /**
    * Removes the homeworld at the specified position.
    * @param pIndex Index of the homeworld to remove
    */
   public void removeHomeworld(int pIndex) {
   }
   
   /**
    * Removes a homeworld from the map.
    * @param pHomeworld Homeworld to remove
    */
   public void removeHomeworld(Homeworld pHomeworld) {
   }
   
   /**
    * Removes all homeworlds from the map.
    */
   public void removeAllHomeworlds() {
   }
   
   /**
    * Returns the nearest homeworld to a given point.
    * @return Nearest homeworld or null, if none was found
    */
   public Homeworld getNearestHomeworld(Point pPoint) {
      return null;
   }

   /**
    * Returns if the map supports wormholes.
    * @return True, if wormholes are supported
    */   
   public boolean supportsWormholes() {
      return false;
   }

   /**
    * Returns the maximal number of wormholes for this map.
    * @return Max. number of wormholes
    */   
   public int getMaxWormholes() {
      return 0;
   }
   
   /**
    * Returns the number of wormholes.
    * @return Number of wormholes
    */   
   public int getNumWormholes() {
      // This class never adds to myWormholes. A subclass that fills it must also raise
      // getMaxWormholes(), or check() rejects the map.
      return myWormholes.size();
   }

   /**
    * Returns the wormhole at the specified position.
    * @param pIndex Index of the wormhole
    * @return Wormhole
    */
   public Wormhole getWormhole(int pIndex) {
      return null;
   }
   
   /**
    * Sets the wormhole at the specified position
    * @param pIndex Index of the wormhole.
    * @param pWormhole Wormhole
    */
   public void setWormhole(int pIndex, Wormhole pWormhole) {
   }
   
   /**
    * Adds a wormhole to the map.
    * @param pWormhole Wormhole to add
    */   
   public void addWormhole(Wormhole pWormhole) {
   }
   
   /**
    * Removes the wormhole at the specified position.
    * @param pIndex Index of the wormhole to remove
    */
   public void removeWormhole(int pIndex) {
   }
   
   /**
    * Removes a wormhole from the map.
    * @param pWormhole Wormhole to remove
    */
   public void removeWormhole(Wormhole pWormhole) {
   }
   
   /**
    * Removes all wormholes from the map.
    */
   public void removeAllWormholes() {
   }

   /**
    * Returns the nearest wormhole to a given point.
    * @return Nearest wormhole or null, if none was found
    */      
   public Wormhole getNearestWormhole(Point pPoint) {
      return null;
   }
   
   /**
    * Returns the maximal dimension of the map.
    * @return Max. map size
    */   
   public Dimension getMaxSize() {
      return MAX_RECT.getSize();
   }
   
   /**
    * Returns the size of the map.
    * @return Map size
    */         
   public Dimension getSize() {
      return myRect.getSize();
   }

   /**
    * Sets the size of the map.
    * @param pSize Map size
    */      
   public void setSize(Dimension pSize) {
      // Only the size is checked. The position is always recomputed to centre the map. Example:
      // 1500x1500 gives x=y=1250, spanning 1250..2750. Too large a size throws an Error, which
      // callers catching Exception will not catch.
      if(pSize.width<=MAX_RECT.width && pSize.height<=MAX_RECT.height) {
         myRect.setSize(pSize);
         // Integer division: an odd width of 1501 gives x=1250, spanning 1250..2751.
         myRect.x=2000-myRect.width/2;
         myRect.y=2000-myRect.height/2;
      } else {
         throw new Error("Invalid map size");
      }
   }
   

   
   /**
    * Returns the maximal area that can be occupied by planets.
    * @return Max. planet area rectangle
    */      
   public Rectangle getMaxRect() {
      return MAX_RECT;
   }  
   
   /**
    * Returns the area occupied by the planets.
    * @return Rectangle of planet area
    */      
   public Rectangle getRect() {
      // This returns the live rectangle. Changing it changes the map's position and size.
      return myRect;
   }
   
   /**
    * Cloning is not supported by this map.
    * @return Always null
    */         
   public Object clone() {
      return null;
   }
   
   /**
    * Creates a planet table model for the map.
    * @return Table model or null if the map doesn't support tabular planet data
    */
   public TableModel createPlanetTableModel() {
      return new DefaultPlanetTableModel(this);
   }
   
   /**
    * Creates a homeworld table model for the map.
    * @return Table model or null if the map doesn't support tabular homeworld data
    */
   public TableModel createHomeworldTableModel() {
      return null;
   }
   
   /**
    * Creates a wormhole table model for the map.
    * @return Table model or null if the map doesn't support tabular wormhole data
    */
   public TableModel createWormholeTableModel() {
      return null;
   }
   
   /**
    * Check the integrity of the map.
    * @throws MapIntegrityException
    */
   public void check() throws MapIntegrityException {
      // Checks if the map is within the boundaries
      if(!getMaxRect().contains(myRect)) {
         throw new MapIntegrityException("Map size out of bounds");
      }
      // Checks if the number of planets is correct
      if(getNumPlanets()>getMaxPlanets()) {
         throw new MapIntegrityException("Too many planets");
      }
      // Checks if the number of homeworlds is correct
      if(getNumHomeworlds()>0 && !supportsHomeworlds()) {
         throw new MapIntegrityException("Homeworlds not supported");
      }      
      if(getNumHomeworlds()>getMaxHomeworlds()) {
         throw new MapIntegrityException("Too many homeworlds");
      }
      // Checks if the number of wormholes is correct
      if(getNumWormholes()>0 && !supportsWormholes()) {
         throw new MapIntegrityException("Wormholes not supported");
      }      
      if(getNumWormholes()>getMaxWormholes()) {
         throw new MapIntegrityException("Too many wormholes");
      }
   }
   
   /**
    * Returns the x checksum of this map.
    * @return  Checksum
    */   
   public int getXChecksum() {
      // Sums as int: 500 planets at up to 10000 each is 5,000,000, far below the int range.
      int i;
      int checksum=0;
      for(i=0;i<getNumPlanets();i++) {
         checksum+=getPlanet(i).location.x;
      }
      return checksum;
   }
   
   /**
    * Returns the difference between the x checksum of this map and
    * the VGAP3 checksum
    * @return  Difference or 0, if both are identical
    */   
   public int getXChecksumDiff() {
      // A positive result means the sum is too large, so coordinates must be decreased.
      return getXChecksum()-X_CHECKSUM;
   }
   
   /**
    * Returns the y checksum of this map.
    * @return  Checksum
    */   
   public int getYChecksum() {
      int i;
      int checksum=0;
      for(i=0;i<getNumPlanets();i++) {
         checksum+=getPlanet(i).location.y;
      }
      return checksum;  
   }   
   
   /**
    * Returns the difference between the y checksum of this map and
    * the VGAP3 checksum
    * @return  Difference or 0, if both are identical
    */
   public int getYChecksumDiff() {
      return getYChecksum()-Y_CHECKSUM;
   }   
   
   /**
    * Corrects the x checksum of this map.
    */
   public void correctXChecksum() {
      int i;
      int corr;
      Planet p;
      // First try 500th, 499th, ... planet to correct the error
      i=getMaxPlanets()-1;
      while(i>getNumPlanets() && getXChecksumDiff()!=0) {
         p=getPlanet(i--);
         p.location.x=Math.min(Math.max(p.location.x-getXChecksumDiff(),0),10000);
      }
      // Try to correct globally
      corr=getXChecksumDiff()/getNumPlanets();
      for(i=0;i<getNumPlanets();i++) {
         p=getPlanet(i);
         // Clamping to the map's horizontal extent can leave part of the error uncorrected; the
         // next loop handles it.
         p.location.x=Math.min(Math.max(p.location.x-corr,getRect().x),getRect().x+getRect().width);
      }
      // Try one by one
      i=0;
      // Moves one planet one unit per step, cycling through all planets until the diff is 0.
      // Planets on the rectangle's edges are skipped, so at least one planet must lie strictly
      // inside for this to finish.
      while(getXChecksumDiff()!=0) {
         p=getPlanet(i);
         if(p.location.x>getRect().x && p.location.x<getRect().x+getRect().width) {
            if(getXChecksumDiff()<0) {
               p.location.x++;
            } else {
               p.location.x--;
            }
         }
         if(++i==getNumPlanets()) {
            i=0;
         }
      }
      // Listeners are notified once, after all planets have moved.
      fireMapChanged();
   }

   /**
    * Corrects the y checksum of this map.
    */
   public void correctYChecksum() {
      int i;
      int corr;
      Planet p;
      // First try 500th, 499th, ... planet to correct the error
      i=getMaxPlanets()-1;
      while(i>getNumPlanets() && getYChecksumDiff()!=0) {
         p=getPlanet(i--);
         p.location.y=Math.min(Math.max(p.location.y-getYChecksumDiff(),0),10000);
      }
      // Try to correct globally
      corr=getYChecksumDiff()/getNumPlanets();
      for(i=0;i<getNumPlanets();i++) {
         p=getPlanet(i);
         p.location.y=Math.min(Math.max(p.location.y-corr,getRect().y),getRect().y+getRect().height);
      }
      // Try one by one
      i=0;
      while(getYChecksumDiff()!=0) {
         p=getPlanet(i);
         if(p.location.y>getRect().y && p.location.y<getRect().y+getRect().height) {
            if(getYChecksumDiff()<0) {
               p.location.y++;
            } else {
               p.location.y--;
            }
         }
         if(++i==getNumPlanets()) {
            i=0;
         }
      }
      fireMapChanged();
   }

}
