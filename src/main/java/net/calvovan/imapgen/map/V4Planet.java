package net.calvovan.imapgen.map;

import java.awt.Point;

/**
 * A planet for VGA Planets 4 maps.
 */ 
public class V4Planet extends Planet {

   /**
    * Star list
    */
   public static String [] STARS = {"Brown Dwarf","Neutron Star","White Dwarf","Blue Dwarf","Binary Red","Orange","Orange Yellow","Yellow","Neutron Yellow Binary","Red White","Red Yellow Binary","Yellow / Yellow Binary","White","White / Yellow Binary","White / White Binary","Yellow White","Yellow Trinary","Green","Green Binary","Red Giant","Blue Giant"};

   /**
    * Type of star.
    */
   public int star;
   /**
    * Creates a new planet with the given data.
    * @param pLocation Location
    * @param pName Name
    * @param pStar Star
    */   
   public V4Planet(Point pLocation, String pName, int pStar) {
      super(pLocation,pName);
      star=pStar;
   }
   
   /**
    * Creates a new planet with the given data.
    * @param pLocation Location
    * @param pStar Star
    */      
   public V4Planet(Point pLocation, int pStar) {
      super(pLocation);
      star=pStar;
   }
   
   /**
    * Creates a new planet with the given data.
    * @param pLocation Location
    * @param pName Name
    */   
   public V4Planet(Point pLocation, String pName) {
      // Constructors without pStar leave star at its default of 0.
      super(pLocation,pName);
   }   
   
   /**
    * Creates a new planet with the given data.
    * @param pLocation Location
    */   
   public V4Planet(Point pLocation) {
      super(pLocation);
   }
   
   /**
    * Creates a new planet with the given data.
    * @param pStar Star
    */      
   public V4Planet(int pStar) {
      star=pStar;
   }
   
   /**
    * Creates a new planet with no data.
    */   
   public V4Planet() {
   }

   /**
    * Returns a hard copy of this planet.
    * @return Copy of the planet
    */   
   public Object clone() {
      // A deep copy: moving or renaming the copy leaves this planet unchanged. location and name
      // must both be non-null here.
      V4Planet p=new V4Planet();
      p.location=(Point)location.clone();
      p.name=new String(name);
      p.star=star;
      return p;
   }
   
   /**
    * Returns a string representation of the planet.
    * @return String representation of the planet
    */
   public String toString() {
      // Null parts are left out. Example: "Alpha (1200,1350)", or just "(1200,1350)" without a
      // name.
      String s=new String();
      if(name!=null) {
         s+=name+' ';
      }
      if(location!=null) {
         // The String.valueOf calls keep this as string concatenation. A char plus an int would be
         // added as numbers.
         s+='('+String.valueOf(location.x)+','+String.valueOf(location.y)+')';
      }
      return s;
   }

   /**
    * Returns the planet as XML description.
    * @return Pseudo-XML description of the planet
    */   
   public String toXML() {
      String xml=super.toXML();
      // The star element is appended after the parent's elements. setAttribute reads it back.
      xml+="<star>"+star+"</star>";
      return xml;
   }
   
   /**
    * Counterpart of toXML: "star" must be a decimal integer, or Integer.parseInt throws
    * NumberFormatException. All other attributes go to Planet.
    */
   public void setAttribute(String attr, String value) {
      if(attr.equals("star")) {
         star=Integer.parseInt(value);
      } else {
         super.setAttribute(attr,value);
      }
   }      
      
}
