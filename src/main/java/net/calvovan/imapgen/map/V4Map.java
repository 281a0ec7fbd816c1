package net.calvovan.imapgen.map;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.table.TableModel;

import net.calvovan.imapgen.table.V4PlanetTableModel;

/**
 * A map for VGA Planets 4.
 */
public class V4Map extends Map {
   /**
    * VGA Planets 4 limits. The map may lie anywhere in 0..10000 on both axes.
    */
   private static final int MAX_PLANETS = 10000;
   private static final Dimension MAX_SIZE = new Dimension(10000,10000);
   private static final Rectangle MAX_RECT = new Rectangle(0,0,10000,10000);
   private Vector myPlanets=new Vector();
   /**
    * The map starts as an empty rectangle at the origin until setSize or setRect is called.
    */
   private Rectangle myMapRect=new Rectangle();
   
   /**
    * Creates an empty map.
    */
   public V4Map() {
      super();      
      myClassProperties.put("author-name","Alex Sample");
      myClassProperties.put("author-email","author@imapgen.example");
      myClassProperties.put("author-homepage","http://www.imapgen.example");
      myClassProperties.put("name","VGA Planets 4");
      myClassProperties.put("description","A map for VGA Planet 4.");
      myClassProperties.put("copyright","Copyright (c) 2001 Alex Sample");
      myClassProperties.put("version","0.9.2, 2001-02-08");
      myMapProperties.put("name","Untitled VGA Planets 4 Map");
   }
   
   /**
    * Creates a map with the properties given.
    * @param pInitialProperties  Initial map properties (Name, description,...)
    */
   public V4Map(Hashtable pInitialProperties) {
      // Defaults are set first so that the caller's properties, including "name", replace them.
      this();
      myMapProperties.putAll(pInitialProperties);
   }
   
   /**
    * Sets the size of the map.
    * @param pSize Map size
    */      
   public void setSize(Dimension pSize) {
      // This changes only the size and keeps the current position. Unlike V3Map, limits are
      // enforced only by check().
      myMapRect.setSize(pSize);
   }
   
   /**
    * Sets the size and position of the map.
    * @param pRect Map rectangle
    */      
   public void setRect(Rectangle pRect) {
      // A copy is stored, so later changes to pRect do not move the map.
      myMapRect=new Rectangle(pRect);
   }

   /**
    * Returns the current size of the map.
    * @return Map size
    */   
   public Dimension getSize() {
      return myMapRect.getSize();
   }
   
   /**
    * Returns the current size and position of the map.
    * @return Map dimension
    */   
   public Rectangle getRect() {
      // This returns the live rectangle. Changing it changes the map.
      return myMapRect;
   }   
   
   /**
    * Returns the maximal area of the map.
    * @return Max. map rectangle
    */   
   public Rectangle getMaxRect() {
      return MAX_RECT;
   }

   /**
    * Returns the maximal dimension of the map.
    * @return Max. map size
    */   
   public Dimension getMaxSize() {
      return MAX_SIZE;
   }

   /**
    * Adds a planet to the map;
    * @param pPlanet Planet
    */   
   public void addPlanet(Planet pPlanet) {
      myPlanets.add(pPlanet);
   }

   /**
    * Sets the planet at the given position.
    * @param pIndex Index of the planet
    * @param pPlanet Planet
    */   
   public void setPlanet(int pIndex, Planet pPlanet) {
      myPlanets.set(pIndex,pPlanet);
   }
   
   /**
    * Removes the given planet from the map.
    * @param pPlanet Planet to remove
    */
   public void removePlanet(Planet pPlanet) {
      myPlanets.remove(pPlanet);
   }
   
   /**
    * Removes the planet at the given position from the map.
    * @param pIndex  Index of planet to remove
    */
   public void removePlanet(int pIndex) {
      myPlanets.remove(pIndex);
   }
   
   /**
    * Removes all planets from the map.
    */
   public void removeAllPlanets() {
      myPlanets.removeAllElements();
   }
   
   /**
    * Returns the index of a planet.
    * @param pPlanet Planet to search for
    * @return Index or -1 if not found
    */
   public int indexOfPlanet(Planet pPlanet) {
      return myPlanets.indexOf(pPlanet);
   }
   
   /**
    * Returns the planet at the given position.
    * @param pIndex Index of the planet
    * @return Planet
    */   
   public Planet getPlanet(int pIndex) {
      return (Planet)myPlanets.get(pIndex);
   }
   
   /**
    * Fits in int for coordinates within MAX_RECT: 10000² + 10000² = 200,000,000.
    */
   private int sqr(int pValue) {
      return pValue*pValue;
   }
      
   /**
    * Returns the nearest planet to a given point.
    * @return Nearest planet or null, if none was found
    */   
   public Planet getNearestPlanet(Point pPoint) {
      Planet p, pt;
      double d;
      Enumeration enumeration=myPlanets.elements();
      
      if(!enumeration.hasMoreElements()) {
         return null;
      } else {
         pt=(Planet)enumeration.nextElement();
         // It's more efficient to calculate a distance without square root
         d=sqr(pPoint.x-pt.location.x)+sqr(pPoint.y-pt.location.y);
         p=pt;
         while(enumeration.hasMoreElements()) {
            pt=(Planet)enumeration.nextElement();
            int td=sqr(pt.location.x-pPoint.x)+sqr(pt.location.y-pPoint.y);
            if(td<d) {
               d=td;
               p=pt;
            }
         }   
         return p;
      }      
   }
   
   /**
    * Returns the number of planet.
    * @return Number of planets
    */   
   public int getNumPlanets() {
      return myPlanets.size();
   }
   
   /**
    * Returns the maximal number of planets allowed on the map.
    * @return Maximal number of planets
    */   
   public int getMaxPlanets() {
      return MAX_PLANETS;
   }
   
   /**
    * Returns if the map supports homeworlds.
    * @return True, if homeworlds are supported
    */
   public boolean supportsHomeworlds() {
      return false;
   }
   
   /**
    * Returns the number of homeworlds.
    * @return Number of homeworlds
    */   
   public int getNumHomeworlds() {
      return 0;
   }
   
   /**
    * Returns the maximal number of homeworlds for this map.
    * @return Max. number of homeworlds
    */   
   public int getMaxHomeworlds() {
      return 0;
   }   

   
   /**
    * Adds a homeworld to the map.
    * @param pHomeworld Homeworld to add
    */   
   public void addHomeworld(Homeworld pHomeworld) {
   }
   
   /**
    * Sets the homeworld at the specified position
    * @param pIndex Index of the homeworld.
    * @param pHomeworld Homeworld
    */
   public void setHomeworld(int pIndex, Homeworld pHomeworld) {
   }

   
   /**
    * Returns the nearest homeworld to a given point.
    * @return Nearest homeworld or null, if none was found
    */
   public Homeworld getNearestHomeworld(Point pPoint) {
      return null;
   }
   
   /**
    * Removes a homeworld from the map.
    * @param pHomeworld Homeworld to remove
    */
   public void removeHomeworld(Homeworld pHomeworld) {
   }
   
   /**
    * Removes the homeworld at the specified position.
    * @param pIndex Index of the homeworld to remove
    */
   public void removeHomeworld(int pIndex) {
   }
   
   /**
    * Removes all homeworlds from the map.
    */
   public void removeAllHomeworlds() {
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
    * Returns the homeworld at the specified position.
    * @param pIndex Index of homeworld
    * @return Homeworld
    */
   public Homeworld getHomeworld(int pIndex) {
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
    * Returns the number of wormholes.
    * @return Number of wormholes
    */   
   public int getNumWormholes() {
      return 0;
   }   
   
   /**
    * Returns the maximal number of wormholes for this map.
    * @return Max. number of wormholes
    */   
   public int getMaxWormholes() {
      return 0;
   }   
   
   /**
    * Adds a wormhole to the map.
    * @param pWormhole Wormhole to add
    */   
   public void addWormhole(Wormhole pWormhole) {
   }
   
   /**
    * Sets the wormhole at the specified position
    * @param pIndex Index of the wormhole.
    * @param pWormhole Wormhole
    */
   public void setWormhole(int pIndex, Wormhole pWormhole) {
   }
   
   /**
    * Removes a wormhole from the map.
    * @param pWormhole Wormhole to remove
    */
   public void removeWormhole(Wormhole pWormhole) {
   }
   
   /**
    * Removes the wormhole at the specified position.
    * @param pIndex Index of the wormhole to remove
    */
   public void removeWormhole(int pIndex) {
   }

   /**
    * Removes all wormholes from the map.
    */
   public void removeAllWormholes() {
   }   
   
   /**
    * Returns the wormhole at the specified position.
    * @param pIndex Index of wormhole
    * @return Wormhole
    */   
   public Wormhole getWormhole(int pIndex) {
      return null;
   }

   /**
    * Returns the nearest wormhole to a given point.
    * @return Nearest wormhole or null, if none was found
    */
   public Wormhole getNearestWormhole(Point pPoint) {
      return null;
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
    * Creates a planet table model for the map.
    * @return Table model or null if the map doesn't support tabular planet data
    */
   public TableModel createPlanetTableModel() {
      return new V4PlanetTableModel(this);
   }
   
   /**
    * Checks the integrity of the map.
    * @throws MapIntegrityException
    */
   public void check() throws MapIntegrityException {
      // Checks if the map is within the boundaries
      if(!getMaxRect().contains(myMapRect)) {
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
    * Returns a copy of the map; the planets themselves are shared.
    * @return Clone of the map
    */         
   public Object clone() {
      // The planet list is copied, so adding or removing planets on the clone leaves this map
      // alone. Moving a shared planet affects both maps.
      V4Map map=new V4Map(myMapProperties);
      map.myPlanets=(Vector)myPlanets.clone();
      // The rectangle is cloned so that resizing the clone does not resize this map.
      map.myMapRect=(Rectangle)myMapRect.clone();
      return map;
   }
   
}
