package net.calvovan.imapgen.views;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.util.Observable;
import java.util.Observer;
import java.util.Vector;

import javax.swing.JPanel;

import net.calvovan.imapgen.Constants;
import net.calvovan.imapgen.controller.MapViewController;
import net.calvovan.imapgen.map.Map;
import net.calvovan.imapgen.map.Planet;
import net.calvovan.imapgen.models.MapModel;

/**
 * Draws the model's map: the map area, the grid, the planets with their names, the homeworlds and
 * the selection. The map's top left corner is drawn at the view's origin, scaled by the zoom.
 */
public class MapView extends JPanel implements Observer {

    /** Half the size of a planet dot in pixels. */
    private static final int PLANET_RADIUS = 2;

    /** Radius of the ring around selected planets and homeworlds in pixels. */
    private static final int MARK_RADIUS = 5;

    private MapModel myMapModel;
    private MapViewController myController = null;
    private double myZoom = Constants.DEFAULT_ZOOM;
    private boolean myShowGrid = true;
    private boolean myShowPlanetNames = false;
    private boolean myShowHomeworlds = true;
    private boolean myShowWormholes = true;

    /**
     * Creates the view and registers it with the model.
     * @param pMapModel the model whose map is drawn
     */
    public MapView(MapModel pMapModel) {
        myMapModel = pMapModel;
        myMapModel.addObserver(this);
        setBackground(Color.darkGray);
        // a click takes the keyboard focus, so that the Delete key reaches the menu's accelerator
        setFocusable(true);
        addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent pEvent) {
                requestFocusInWindow();
            }
        });
    }

    /**
     * Sets the controller that handles the mouse on this view.
     * @param pController the controller
     */
    public void setController(MapViewController pController) {
        myController = pController;
        addMouseListener(pController);
        addMouseMotionListener(pController);
    }

    /**
     * Redraws the map after any change of the model; a new map may have another size.
     * @param pModel the model
     * @param pArg the kind of change
     */
    public void update(Observable pModel, Object pArg) {
        revalidate();
        repaint();
    }

    /**
     * Sets the zoom in percent, kept within Constants.MIN_ZOOM and Constants.MAX_ZOOM, and fires the
     * property change "zoom".
     * @param pZoom the zoom in percent
     */
    public void setZoom(double pZoom) {
        double old = myZoom;
        myZoom = Math.max(Constants.MIN_ZOOM, Math.min(Constants.MAX_ZOOM, pZoom));
        revalidate();
        repaint();
        firePropertyChange("zoom", old, myZoom);
    }

    /**
     * Returns the zoom in percent.
     * @return the zoom
     */
    public double getZoom() {
        return myZoom;
    }

    /**
     * Shows or hides the grid.
     * @param pValue true to show
     */
    public void setShowGrid(boolean pValue) {
        myShowGrid = pValue;
    }

    /**
     * Shows or hides the planet names.
     * @param pValue true to show
     */
    public void setShowPlanetNames(boolean pValue) {
        myShowPlanetNames = pValue;
    }

    /**
     * Shows or hides the homeworld marks.
     * @param pValue true to show
     */
    public void setShowHomeworlds(boolean pValue) {
        myShowHomeworlds = pValue;
    }

    /**
     * Shows or hides the wormholes; the maps hold no wormhole data yet, so only the setting is kept.
     * @param pValue true to show
     */
    public void setShowWormholes(boolean pValue) {
        myShowWormholes = pValue;
    }

    /**
     * Selects the tool that the mouse uses (Constants.SELECTION_TOOL or PLANET_TOOL).
     * @param pTool the tool
     */
    public void setSelectedTool(int pTool) {
        myController.setSelectedTool(pTool);
    }

    /**
     * Converts a point on the view to map coordinates, the inverse of the drawing.
     * @param pPoint a point on the view
     * @return the point on the map
     */
    public Point translateLocation(Point pPoint) {
        Rectangle rect = myMapModel.getMap().getRect();
        return new Point(rect.x + (int) Math.round(pPoint.x * 100d / myZoom),
                         rect.y + (int) Math.round(pPoint.y * 100d / myZoom));
    }

    /**
     * Returns the map size scaled by the zoom.
     * @return the preferred size
     */
    public Dimension getPreferredSize() {
        Dimension size = myMapModel.getMap().getSize();
        return new Dimension((int) (size.width * myZoom / 100d), (int) (size.height * myZoom / 100d));
    }

    /**
     * Paints the map.
     * @param pGraphics the graphics context
     */
    protected void paintComponent(Graphics pGraphics) {
        super.paintComponent(pGraphics);
        Graphics2D g = (Graphics2D) pGraphics;
        Map map = myMapModel.getMap();
        Rectangle rect = map.getRect();
        Dimension size = getPreferredSize();
        g.setColor(Color.black);
        g.fillRect(0, 0, size.width, size.height);
        if (myShowGrid) {
            paintGrid(g, rect, Constants.GRID1_WIDTH, Constants.GRID1_COLOR);
            paintGrid(g, rect, Constants.GRID2_WIDTH, Constants.GRID2_COLOR);
        }
        g.setFont(Constants.PLANET_NAME_FONT);
        for (int i = 0; i < map.getNumPlanets(); i++) {
            Planet p = map.getPlanet(i);
            Point s = toView(p.location);
            g.setColor(Constants.PLANET_COLOR);
            g.fillOval(s.x - PLANET_RADIUS, s.y - PLANET_RADIUS, 2 * PLANET_RADIUS + 1, 2 * PLANET_RADIUS + 1);
            if (myShowPlanetNames && p.name != null) {
                g.setColor(Constants.PLANET_NAME_COLOR);
                g.drawString(p.name, s.x + MARK_RADIUS, s.y + MARK_RADIUS);
            }
        }
        if (myShowHomeworlds) {
            g.setColor(Color.red);
            for (int i = 0; i < map.getNumHomeworlds(); i++) {
                paintMark(g, map.getPlanet(map.getHomeworld(i).getPlanet()));
            }
        }
        paintSelection(g, myMapModel.getSelection());
    }

    /**
     * Paints grid lines every pWidth map units, on multiples of pWidth.
     */
    private void paintGrid(Graphics2D pGraphics, Rectangle pRect, int pWidth, Color pColor) {
        pGraphics.setColor(pColor);
        Point topLeft = toView(pRect.getLocation());
        Point bottomRight = toView(new Point(pRect.x + pRect.width, pRect.y + pRect.height));
        for (int x = (pRect.x + pWidth - 1) / pWidth * pWidth; x <= pRect.x + pRect.width; x += pWidth) {
            int vx = toView(new Point(x, 0)).x;
            pGraphics.drawLine(vx, topLeft.y, vx, bottomRight.y);
        }
        for (int y = (pRect.y + pWidth - 1) / pWidth * pWidth; y <= pRect.y + pRect.height; y += pWidth) {
            int vy = toView(new Point(0, y)).y;
            pGraphics.drawLine(topLeft.x, vy, bottomRight.x, vy);
        }
    }

    /**
     * Paints the selection: a planet, a Vector of planets, a shape while dragging or a point.
     */
    private void paintSelection(Graphics2D pGraphics, Object pSelection) {
        pGraphics.setColor(Constants.SELECTION_COLOR);
        if (pSelection instanceof Planet) {
            paintMark(pGraphics, (Planet) pSelection);
        } else if (pSelection instanceof Vector) {
            Vector v = (Vector) pSelection;
            for (int i = 0; i < v.size(); i++) {
                paintSelection(pGraphics, v.get(i));
            }
        } else if (pSelection instanceof Shape) {
            Rectangle rect = myMapModel.getMap().getRect();
            AffineTransform transform = AffineTransform.getScaleInstance(myZoom / 100d, myZoom / 100d);
            transform.translate(-rect.x, -rect.y);
            pGraphics.draw(transform.createTransformedShape((Shape) pSelection));
        } else if (pSelection instanceof Point) {
            Point s = toView((Point) pSelection);
            pGraphics.drawLine(s.x - MARK_RADIUS, s.y, s.x + MARK_RADIUS, s.y);
            pGraphics.drawLine(s.x, s.y - MARK_RADIUS, s.x, s.y + MARK_RADIUS);
        }
    }

    /**
     * Paints a ring around a planet in the current color.
     */
    private void paintMark(Graphics2D pGraphics, Planet pPlanet) {
        Point s = toView(pPlanet.location);
        pGraphics.drawOval(s.x - MARK_RADIUS, s.y - MARK_RADIUS, 2 * MARK_RADIUS, 2 * MARK_RADIUS);
    }

    /**
     * Converts map coordinates to a point on the view.
     */
    private Point toView(Point pPoint) {
        Rectangle rect = myMapModel.getMap().getRect();
        return new Point((int) Math.round((pPoint.x - rect.x) * myZoom / 100d),
                         (int) Math.round((pPoint.y - rect.y) * myZoom / 100d));
    }
}
