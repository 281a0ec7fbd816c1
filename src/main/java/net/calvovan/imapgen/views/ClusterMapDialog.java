package net.calvovan.imapgen.views;

import java.awt.Dialog;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

import net.calvovan.swing.XJTextField;

/**
 * Modal dialog of the cluster map creator that asks for the number and size of the clusters
 * and the number of planets placed outside of them.
 */
public class ClusterMapDialog extends AbstractOkCancelDialog {

    private static final int MAX_CLUSTERS = 1000;
    private static final int MAX_RADIUS = 10000;

    private XJTextField myClustersField = newField(6);
    private XJTextField myMinRadiusField = newField(6);
    private XJTextField myMaxRadiusField = newField(6);
    private JCheckBox myOverlapBox = new JCheckBox("Clusters may overlap", true);
    private XJTextField myOutsideField = newField(6);
    private JLabel myOutsideNote = new JLabel();

    private int myMaxPlanets;

    // Values accepted on OK
    private int myNumClusters;
    private int myMinClusterRadius;
    private int myMaxClusterRadius;
    private boolean myOverlappingAllowed;
    private int myPlanetsOutside;

    /**
     * Creates the dialog with the default values; setMaxPlanets must be called before it is
     * shown.
     */
    public ClusterMapDialog(Dialog pParent) {
        super(pParent);
        setTitle("Clusters");
        myClustersField.setText("10");
        myMinRadiusField.setText("100");
        myMaxRadiusField.setText("250");
        myOutsideField.setText("0");
        addRow("Clusters", myClustersField, new JLabel(range(1, MAX_CLUSTERS)));
        addRow("Min. Cluster Radius", myMinRadiusField, new JLabel(range(1, MAX_RADIUS)));
        addRow("Max. Cluster Radius", myMaxRadiusField, new JLabel("(min. radius - " + MAX_RADIUS + ")"));
        addRow("", myOverlapBox, null);
        addRow("Planets outside Clusters", myOutsideField, myOutsideNote);
        layoutDialog();
    }

    /**
     * Sets the total number of planets of the map, the limit for the planets outside clusters.
     */
    public void setMaxPlanets(int pMaxPlanets) {
        myMaxPlanets = pMaxPlanets;
        myOutsideNote.setText(range(0, pMaxPlanets));
        layoutDialog();
    }

    /**
     * Checks and stores all values.
     */
    protected void accept() {
        int clusters = readInt(myClustersField, "Clusters", 1, MAX_CLUSTERS);
        int minRadius = readInt(myMinRadiusField, "Min. Cluster Radius", 1, MAX_RADIUS);
        int maxRadius = readInt(myMaxRadiusField, "Max. Cluster Radius", minRadius, MAX_RADIUS);
        int outside = readInt(myOutsideField, "Planets outside Clusters", 0, myMaxPlanets);
        myNumClusters = clusters;
        myMinClusterRadius = minRadius;
        myMaxClusterRadius = maxRadius;
        myOverlappingAllowed = myOverlapBox.isSelected();
        myPlanetsOutside = outside;
    }

    /**
     * Returns the number of clusters accepted on OK.
     */
    public int getNumClusters() {
        return myNumClusters;
    }

    /**
     * Returns the minimal cluster radius accepted on OK.
     */
    public int getMinClusterRadius() {
        return myMinClusterRadius;
    }

    /**
     * Returns the maximal cluster radius accepted on OK.
     */
    public int getMaxClusterRadius() {
        return myMaxClusterRadius;
    }

    /**
     * Returns whether clusters may overlap, as accepted on OK.
     */
    public boolean isOverlappingAllowed() {
        return myOverlappingAllowed;
    }

    /**
     * Returns the number of planets outside clusters accepted on OK.
     */
    public int getPlanetsOutside() {
        return myPlanetsOutside;
    }
}
