/*
 * Builds a round map in one of three formats. create maps the format class name to an internal
 * code, builds the matching map and opens the settings dialog with that map's size and planet
 * limits. If the user confirms, it sizes the map, shrinks its rectangle by the chosen border
 * distance, fills the ellipse inside it with planets and then assigns default names. The code is
 * switched on twice, so adding a format means updating both switches and mySupportedFormats.
 */
package net.calvovan.imapgen.map;

import java.awt.Dialog;
import java.awt.Rectangle;
import java.awt.geom.Ellipse2D;
import java.util.Hashtable;

import javax.swing.JOptionPane;

import net.calvovan.imapgen.Constants;
import net.calvovan.imapgen.util.Toolkit;
import net.calvovan.imapgen.views.SquareMapCreatorDialog;

/**
 * Map creator for making round maps.
 */
public class RoundMapCreator extends AbstractMapCreator {
   /**
    * UNKNOWN makes both switches in create throw UnsupportedFormatException.
    */
   private static final int UNKNOWN=0;
   private static final int V3=1;
   private static final int STRICT_V3=2;
   private static final int V4=3;
   /**
    * Constructor
    */            
   public RoundMapCreator() {
      // Set the descriptive properties
      myClassProperties.put("name","Round");
      myClassProperties.put("description","Creates a round map.");
      myClassProperties.put("author-name","Alex Sample");
      myClassProperties.put("author-email","author@imapgen.example");
      myClassProperties.put("author-homepage","http://imapgen.example");
      myClassProperties.put("copyright","Copyright (c) 2000,2001 Alex Sample");
      myClassProperties.put("version","0.9.4, 2001-02-06");
      // Set the formats which can be created 
      mySupportedFormats.add("net.calvovan.imapgen.map.V3Map");
      mySupportedFormats.add("net.calvovan.imapgen.map.StrictV3Map");
      mySupportedFormats.add("net.calvovan.imapgen.map.V4Map");
   }
   
   /**
    * Creates a map.
    * @param pParent Parent dialog
    * @param pFormat Class name of the map format
    * @param pInitialProperties Initial map properties
    * @throws net.calvovan.imapgen.map.UnsupportedFormatException
    * @return Created map or null if the dialog was canceled
    */
   public Map create(Dialog pParent, String pFormat, Hashtable pInitialProperties) throws UnsupportedFormatException {
      Map map;
      boolean complete;
      int format=UNKNOWN;
      // A null pFormat throws NullPointerException here, before any dialog is shown.
      if (pFormat.equals("net.calvovan.imapgen.map.StrictV3Map")) {
         format=STRICT_V3;
      } else if(pFormat.equals("net.calvovan.imapgen.map.V3Map")) {
         format=V3;
      } else if(pFormat.equals("net.calvovan.imapgen.map.V4Map")) {
         format=V4;
      }

      SquareMapCreatorDialog dialog=new SquareMapCreatorDialog(pParent);
      switch(format) {
      case V3 :  map=new V3Map(pInitialProperties);
                 dialog.initialize(map.getMaxSize(),Constants.DEFAULT_MAP_SIZE,map.getMaxPlanets(),Constants.DEFAULT_PLANETS,false);
                 break;
      case STRICT_V3 :  map=new StrictV3Map(pInitialProperties);
                 // Only the strict format passes true as the dialog's last argument.
                 dialog.initialize(map.getMaxSize(),Constants.DEFAULT_MAP_SIZE,map.getMaxPlanets(),Constants.DEFAULT_PLANETS,true);
                 break;
      case V4 :  map=new V4Map(pInitialProperties);
                 dialog.initialize(map.getMaxSize(),Constants.DEFAULT_MAP_SIZE,map.getMaxPlanets(),Constants.DEFAULT_PLANETS,false);
                 break;
      default : throw new UnsupportedFormatException();
      }
      dialog.show();
      // A result of 1 is treated as cancel; any other result goes on to build the map.
      if(dialog.getResult()==1) {
         // Return nothing in case the user canceled the dialog
         return null;
      } else {
         // Set the correct map size
         map.setSize(dialog.getMapSize());
         // Calculate the drawing area
         Ellipse2D shape=new Ellipse2D.Float();
         // Copied so that shrinking the drawing area leaves the map's own rectangle untouched; for
         // example, a 2000x2000 map at (1000,1000) with border 100 gives an 1800x1800 frame at
         // (1100,1100).
         Rectangle rect=new Rectangle(map.getRect());
         rect.x+=dialog.getMinBorderDistance();
         rect.y+=dialog.getMinBorderDistance();
         rect.width-=2*dialog.getMinBorderDistance();
         rect.height-=2*dialog.getMinBorderDistance();
         // Planets are placed inside the ellipse inscribed in this frame, which is what makes the
         // map round.
         shape.setFrame(rect);
         // Add planets
         switch(format) {
         case V3 :
         case STRICT_V3 :
            complete=Toolkit.addPlanets(map,shape,dialog.getPlanets(),dialog.getMinPlanetDistance());
            break;
         case V4 : complete=Toolkit.addV4Planets(map,shape,dialog.getPlanets(),dialog.getMinPlanetDistance());
                 break;
         // This case cannot be reached because the first switch already threw, but it lets the
         // compiler treat complete as assigned.
         default : throw new UnsupportedFormatException();
         }
         // A partial placement still returns the map; the user is only told about it.
         if(!complete) {
            JOptionPane.showMessageDialog(pParent,"Unable to place all planets on the map.\nEnlarge the map or reduce the minimal distances.","Information",JOptionPane.INFORMATION_MESSAGE);
         }
         // Add the planet names
         Toolkit.setDefaultNames(map);
         // Return the map
         return map;
      }
   }
   

   
}
