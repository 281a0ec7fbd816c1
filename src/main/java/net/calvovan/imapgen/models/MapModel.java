package net.calvovan.imapgen.models;

import java.util.Observable;
import java.util.Observer;

import net.calvovan.imapgen.map.Map;

/**
 * A model of the map.
 *
 * @version $Id$
 *
 * @see java.util.Observable
 */
public class MapModel extends Observable implements Observer {

  /** The map */
  private Map myMap = null;

  /** The current selcetion (a planet or rectangle) */
  private Object mySelection = null;

  /** Is the map saved? */
  private boolean mySaved = false;

  /**
   * Set the map.
   *
   * @param pMap  the map
   */
  public void setMap(Map pMap) {
    // pMap must not be null; it is dereferenced two lines below.
    myMap = pMap;
    mySaved = false;
    // Registering as observer makes every later change inside the map reach update(), which clears
    // the saved flag and forwards the event.
    myMap.addObserver(this);
    // This fires "selection" before "new map", so observers see the cleared selection first.
    setSelection(null);
    // Observable.notifyObservers does nothing unless the changed flag is set first.
    setChanged();
    notifyObservers("new map");
  }

  /**
   * Get the map.
   *
   * @return  the map
   */
  public Map getMap() {
    return myMap;
  }

  /**
   * Set the map to saved state.
   */
  public void setSaved() {
    mySaved = true;
    setChanged();
    notifyObservers("map saved");
  }

  /**
   * Is the map saved?
   *
   * @return  <CODE>true</CODE> if the map is saved
   */
  public boolean isSaved() {
    return mySaved;
  }

  /**
   * Fire a map data changed event.
   */
  public void fireMapDataChanged() {
    mySaved = false;
    setChanged();
    notifyObservers("map changed");
  }

  /**
   * Fire a selection changed event.
   */
  public void fireSelectionChanged() {
    setChanged();
    notifyObservers("selection");
  }

  /**
   * Get the current selection (a planet or rectangle).
   *
   * @return  the current selection, <CODE>null</CODE> when no selection exists
   */
  public Object getSelection() {
    return mySelection;
  }

  /**
   * Set the current selection (a planet or rectangle).
   *
   * @param pSelection  the new selection, <CODE>null</CODE> when no selection exists
   */
  public void setSelection(Object pSelection) {
    mySelection = pSelection;
    fireSelectionChanged();
  }

  /**
   * Called with notifyObservers() is called from observed objects.
   *
   * @param pObj         the observable object
   * @param pParameter   some paramter, not used by this method
   */
  public void update(Observable pObj, Object pParameter) {
    // Any notification from the map counts as an unsaved edit. It is forwarded with a null
    // argument, so observers that switch on the event strings see null here.
    mySaved = false;
    setChanged();
    notifyObservers();
  }
}
