package net.calvovan.imapgen.views;

import java.awt.Dialog;
import java.awt.Dimension;

import javax.swing.JLabel;

import net.calvovan.swing.XJTextField;

/**
 * Modal dialog of the map creators that asks for the map size, the number of planets and the
 * minimal distances between planets and to the map border.
 */
public class SquareMapCreatorDialog extends AbstractOkCancelDialog {

    private XJTextField myWidthField = newField(6);
    private XJTextField myHeightField = newField(6);
    private XJTextField myPlanetsField = newField(6);
    private XJTextField myPlanetDistanceField = newField(6);
    private XJTextField myBorderDistanceField = newField(6);

    private Dimension myMaxSize;
    private int myMaxPlanets;

    // Values accepted on OK
    private Dimension myMapSize;
    private int myPlanets;
    private int myMinPlanetDistance;
    private int myMinBorderDistance;

    /**
     * Creates the dialog; initialize must be called before it is shown.
     */
    public SquareMapCreatorDialog(Dialog pParent) {
        super(pParent);
        setTitle("Map Size and Planets");
    }

    /**
     * Fills the form with the limits and defaults of a map format. pFixedPlanets makes the
     * planet count pMaxPlanets and read-only (StrictV3Map).
     */
    public void initialize(Dimension pMaxSize, Dimension pDefaultSize, int pMaxPlanets, int pDefaultPlanets, boolean pFixedPlanets) {
        myMaxSize = pMaxSize;
        myMaxPlanets = pMaxPlanets;
        myWidthField.setText(String.valueOf(Math.min(pDefaultSize.width, pMaxSize.width)));
        myHeightField.setText(String.valueOf(Math.min(pDefaultSize.height, pMaxSize.height)));
        myPlanetsField.setText(String.valueOf(pFixedPlanets ? pMaxPlanets : Math.min(pDefaultPlanets, pMaxPlanets)));
        myPlanetsField.setEditable(!pFixedPlanets);
        myPlanetDistanceField.setText("20");
        myBorderDistanceField.setText("20");

        // The distance limits depend on the size entered; the notes show them for the largest map.
        addRow("Width", myWidthField, new JLabel(range(1, pMaxSize.width)));
        addRow("Height", myHeightField, new JLabel(range(1, pMaxSize.height)));
        addRow("Planets", myPlanetsField, new JLabel(range(1, pMaxPlanets)));
        addRow("Min. Planet Distance", myPlanetDistanceField,
            new JLabel(range(0, Math.max(pMaxSize.width, pMaxSize.height))));
        addRow("Min. Border Distance", myBorderDistanceField,
            new JLabel(range(0, Math.min(pMaxSize.width, pMaxSize.height) / 2 - 1)));
        layoutDialog();
    }

    /**
     * Checks and stores all values; the border distance leaves the planet area a positive size.
     */
    protected void accept() {
        int width = readInt(myWidthField, "Width", 1, myMaxSize.width);
        int height = readInt(myHeightField, "Height", 1, myMaxSize.height);
        int planets = readInt(myPlanetsField, "Planets", 1, myMaxPlanets);
        int planetDistance = readInt(myPlanetDistanceField, "Min. Planet Distance", 0, Math.max(width, height));
        int borderDistance = readInt(myBorderDistanceField, "Min. Border Distance", 0, Math.min(width, height) / 2 - 1);
        myMapSize = new Dimension(width, height);
        myPlanets = planets;
        myMinPlanetDistance = planetDistance;
        myMinBorderDistance = borderDistance;
    }

    /**
     * Returns the map size accepted on OK.
     */
    public Dimension getMapSize() {
        return myMapSize;
    }

    /**
     * Returns the number of planets accepted on OK.
     */
    public int getPlanets() {
        return myPlanets;
    }

    /**
     * Returns the minimal distance between planets accepted on OK.
     */
    public int getMinPlanetDistance() {
        return myMinPlanetDistance;
    }

    /**
     * Returns the minimal distance to the map border accepted on OK.
     */
    public int getMinBorderDistance() {
        return myMinBorderDistance;
    }
}
