/*
 * Translates mouse input on the map view into changes of the map model, converting each event
 * point with translateLocation into map coordinates first. With the selection tool, mousePressed
 * records a start point, mouseDragged stores a rectangle or ellipse as the model's selection, and
 * mouseReleased replaces that shape with a Vector of the planets inside it, while clicks select
 * the nearest planet. With the planet tool a click adds a planet. Right-clicks show a context menu
 * whose items send Edit commands to the main frame controller, and initialize must run before any
 * event arrives.
 */
package net.calvovan.imapgen.controller;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import net.calvovan.imapgen.Constants;
import net.calvovan.imapgen.map.Planet;
import net.calvovan.imapgen.map.V3Map;
import net.calvovan.imapgen.map.V4Map;
import net.calvovan.imapgen.map.V4Planet;
import net.calvovan.imapgen.models.MapModel;
import net.calvovan.imapgen.util.Toolkit;
import net.calvovan.imapgen.views.MapView;

/**
 * Swing controller for MapView.
 * Handles mouse events and popup menus.
 */

public class MapViewController implements MouseListener,
                                          MouseMotionListener,
                                          PopupMenuListener
{
    // context menu components
    
    private JPopupMenu myContextMenu;
    /**
     * Created once by init; Cut, Copy and Delete are re-enabled on each popup show according to
     * the selection, while Paste keeps whatever state it has.
     */
    private JMenuItem myMnuCut;
    private JMenuItem myMnuCopy;
    private JMenuItem myMnuPaste;
    private JMenuItem myMnuDelete;
    
    // MVC objects

    private MapModel myMapModel                    = null;
    private MapView myMapView                      = null;
    private JLabel myPositionLabel                 = null;
    private MainFrameController myMainFrameController;
    
    // internal variables
    
    private int mySelectedTool             = Constants.SELECTION_TOOL;
    /**
     * Map-coordinate point where a selection drag began; null when no drag is in progress, and
     * reset by mouseReleased.
     */
    private Point mySelectionStart         = null;
    
    // methods
    
    public void initialize(MapModel pMapModel, MapView pMapView, MainFrameController pMainFrameController) {
        myMapModel    = pMapModel;
        myMapView     = pMapView;
        myMainFrameController = pMainFrameController;
	// init builds the context menu only after the main frame controller is stored, because each
	// menu item registers it as its action listener.
	init();
    }
    public void setPositionLabel(JLabel pPositionLabel) {
        myPositionLabel = pPositionLabel;
    }
    public void setSelectedTool(int pTool) {
        mySelectedTool = pTool;
    }
    public void mouseReleased(MouseEvent evt) {
        // Only releases that follow a press made with the selection tool are handled, since only
        // such a press sets mySelectionStart.
        if(mySelectionStart != null) {
            switch(mySelectedTool) {
	    case Constants.SELECTION_TOOL:
                // Only a dragged shape is resolved into planets; a planet, Vector or null
                // selection left by a click passes through unchanged. A rectangle from (0,0) to
                // (100,100), for example, collects every planet whose location lies inside it.
                if(myMapModel.getSelection() instanceof Shape) {
		    Shape s = (Shape)myMapModel.getSelection();
		    Vector planets = new Vector();
		    for(int i=0;i<myMapModel.getMap().getNumPlanets();i++) {
		        if(s.contains(myMapModel.getMap().getPlanet(i).location)) {
			    planets.add(myMapModel.getMap().getPlanet(i));
			}
		    }
		    myMapModel.setSelection(planets);
		}
                break;
            }
            mySelectionStart = null;
	}
    }
    public void	mouseEntered(MouseEvent evt) {
        
    }
    public void mouseClicked(MouseEvent evt) {
        Point point = myMapView.translateLocation(evt.getPoint());
        if(SwingUtilities.isLeftMouseButton(evt)) {
	    switch(mySelectedTool) {
	    case Constants.SELECTION_TOOL:
	        if(evt.isControlDown()) {

		    // Ctrl-click stores the clicked map point itself as the selection, not a planet.
		    myMapModel.setSelection(point);
		}
		else if(evt.isShiftDown()) {
		    // Shift-click toggles the nearest planet: with planet A selected, shift-clicking near
		    // B selects the Vector [A, B], doing it again near B leaves [A], and shift-clicking A
		    // while A alone is selected clears the selection.
		    Object sel = myMapModel.getSelection();
		    Object nearest = myMapModel.getMap().getNearestPlanet(point);
		    if(sel == null) {
		        myMapModel.setSelection(nearest);
		    }
		    else if(sel == nearest) {
		        myMapModel.setSelection(null);
		    }
		    else {
		        // An existing Vector is edited in place and then passed back to setSelection.
		        if(sel instanceof Vector) {
			    Vector v = (Vector)sel;
			    if(v.contains(nearest)) {
			        v.remove(nearest);
			    }
			    else {
			        v.add(nearest);
			    }
			    myMapModel.setSelection(v);
			}
			else {
			    // Any other single selection is wrapped together with the nearest planet in a new
			    // Vector.
			    Vector v = new Vector();
			    v.add(sel);
			    v.add(nearest);
			    myMapModel.setSelection(v);
			}
		    }
		}
		else {
		    myMapModel.setSelection(myMapModel.getMap().getNearestPlanet(point));
		}
		break;
	    case Constants.PLANET_TOOL:
	        // A planet is added only while the map is below its maximum; a map that is neither a
	        // V3Map nor a V4Map gets nothing added.
	        if(myMapModel.getMap().getNumPlanets() < myMapModel.getMap().getMaxPlanets()) {
		    if(myMapModel.getMap() instanceof V3Map) {
		        Planet p = new Planet();
			p.location = point;
			p.name = "New Planet";
			myMapModel.getMap().addPlanet(p);
			myMapModel.fireMapDataChanged();
		    }
		    else if(myMapModel.getMap() instanceof V4Map) {
		        V4Planet p = new V4Planet();
			p.location = point;
			p.name = "New Planet";
			// Random star index from 0 to STARS.length-1; with 5 entries, Math.random()*5
			// truncates to 0 through 4.
			p.star = (int)(Math.random() * V4Planet.STARS.length);
			myMapModel.getMap().addPlanet(p);
			myMapModel.fireMapDataChanged();
		    }
		}
		else {
		    Toolkit.setStatus("Error: Too many planets!");
		}
		break;
	    }
	}
	else if(SwingUtilities.isRightMouseButton(evt)) {
	    // The popup is placed at the raw view coordinates, not at the translated map point.
	    myContextMenu.show(myMapView,evt.getX(),evt.getY());
	}
    }
    public void mousePressed(MouseEvent evt) {
        if(mySelectedTool == Constants.SELECTION_TOOL) {
            mySelectionStart = myMapView.translateLocation(evt.getPoint());
	}
    }
    public void mouseExited(MouseEvent evt) {
        if(myPositionLabel == null) {
	    return;
	}
        myPositionLabel.setText(" ");
    }
    
    // MouseMotionListener methods
    
    public void mouseDragged(MouseEvent evt) {
	Point point = myMapView.translateLocation(evt.getPoint());
        switch(mySelectedTool) {
	case Constants.SELECTION_TOOL:
            // Box from the drag start to the current point; its width and height are negative when
            // dragging up or left.
            Rectangle sel = new Rectangle(
	      mySelectionStart.x,
	      mySelectionStart.y,
	      point.x-mySelectionStart.x,
	      point.y-mySelectionStart.y
            );
            // Negative sizes are flipped so x,y is the top-left corner: start (100,80) dragged to
            // (60,120) gives width -40, so x becomes 60 and width 40, while height stays 40.
            if(sel.width < 0) {
                sel.x += sel.width;
                sel.width *= -1;
	    }
            if(sel.height < 0) {
                sel.y += sel.height;
                sel.height *= -1;
	    }
	    if(evt.isControlDown()) {
	        // Ctrl-drag selects the ellipse inscribed in the same box.
	        Ellipse2D esel = new Ellipse2D.Float(sel.x, sel.y, sel.width, sel.height);
	        myMapModel.setSelection(esel);
	    }
	    else {
                myMapModel.setSelection(sel);
            }
	    if(myPositionLabel != null) {
                // Shows the box as x1,y1-x2,y2, giving 60,80-100,120 for the drag above.
                myPositionLabel.setText(new StringBuffer().append(sel.x).append(",").append(sel.y).append("-").append(sel.x + sel.width).append(",").append(sel.y + sel.height).toString());
	    }
            break;
	}
    }
    
    public void mouseMoved(MouseEvent evt) {
        Point point = myMapView.translateLocation(evt.getPoint());
        if(myPositionLabel == null) {
	    return;
	}
        // Coordinates are shown only inside the map's rectangle; outside it the label is blanked.
        if(myMapModel.getMap().getRect().contains(point)) {
            myPositionLabel.setText(new StringBuffer().append(point.x).append(",").append(point.y).toString());
	}
	else {
            myPositionLabel.setText(" ");
	}
    }
    
    // PopupMenuListener
    
    public void         popupMenuWillBecomeInvisible(PopupMenuEvent evt) {
      // nothing to do
    }
    public void         popupMenuCanceled(PopupMenuEvent evt) {
      // nothing to do
    }
    public void         popupMenuWillBecomeVisible(PopupMenuEvent evt) {
      // Cut, Copy and Delete need a selection to act on; Paste is never changed here.
      myMnuCut.setEnabled(myMapModel.getSelection() != null);
      myMnuCopy.setEnabled(myMapModel.getSelection() != null);
      myMnuDelete.setEnabled(myMapModel.getSelection() != null);
    }
    
    
    //
    // private methods
    //
    
    private void init() {
        myContextMenu = new JPopupMenu("Context");
	// The controller listens to its own menu so item states are refreshed before each show.
	myContextMenu.addPopupMenuListener(this);
	
	myMnuCut = new JMenuItem("Cut");
	// The action command is what MainFrameController receives to tell the menu items apart.
	myMnuCut.setActionCommand("EditCut");
	myMnuCut.addActionListener(myMainFrameController);
	myContextMenu.add(myMnuCut);
	
	myMnuCopy = new JMenuItem("Copy");
	myMnuCopy.setActionCommand("EditCopy");
	myMnuCopy.addActionListener(myMainFrameController);
	myContextMenu.add(myMnuCopy);
	
	myMnuPaste = new JMenuItem("Paste");
	myMnuPaste.setActionCommand("EditPaste");
	myMnuPaste.addActionListener(myMainFrameController);
	myContextMenu.add(myMnuPaste);

	myMnuDelete = new JMenuItem("Delete");
	myMnuDelete.setActionCommand("EditDelete");
	myMnuDelete.addActionListener(myMainFrameController);
	myContextMenu.add(myMnuDelete);
    }

}
