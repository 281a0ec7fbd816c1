package net.calvovan.imapgen.controller;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Observable;
import java.util.Observer;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JViewport;
import javax.swing.filechooser.FileFilter;

import net.calvovan.imapgen.Constants;
import net.calvovan.imapgen.filter.AbstractExportFilter;
import net.calvovan.imapgen.filter.AbstractImportFilter;
import net.calvovan.imapgen.filter.PlanetNmFileFilter;
import net.calvovan.imapgen.filter.TextFileFilter;
import net.calvovan.imapgen.map.Map;
import net.calvovan.imapgen.map.MapIntegrityException;
import net.calvovan.imapgen.map.Planet;
import net.calvovan.imapgen.map.V3Map;
import net.calvovan.imapgen.map.V4Map;
import net.calvovan.imapgen.map.V4Planet;
import net.calvovan.imapgen.models.MapModel;
import net.calvovan.imapgen.util.Converter;
import net.calvovan.imapgen.views.AboutDialog;
import net.calvovan.imapgen.views.ChecksumDialog;
import net.calvovan.imapgen.views.MainFrame;
import net.calvovan.imapgen.views.MapView;
import net.calvovan.imapgen.views.OptionsDialog;
import net.calvovan.imapgen.wizard.NewMapWizard;
import net.calvovan.planets.V3PlanetNames;
import net.calvovan.swing.ErrorDialog;

/**
 * This class is the controller for the main frame. It handles
 * events from this window and operates on all models and views
 * that are needed.
 */
public class MainFrameController 
	implements Observer, ActionListener, WindowListener
{

	private MapModel myMapModel = null;
	private MapView myMapView = null;
	private Vector myMapClasses = null;
	private Vector myMapCreatorClasses = null;
	private Vector myImportFilters = null;
	private Vector myExportFilters = null;
	private Properties myProperties = null;

	private MainFrame myMainFrame = null;
	
	private boolean myZoomLocked = false;

	private File myPreviousFile = null;
	private AbstractExportFilter myPreviousExportFilter = null; 

	/** Copies of the planets last cut or copied, or null. */
	private Vector myClipboard = null;


	
	/**
	 * Constructor of this object.
	 */
	public MainFrameController() {
		super();
	}

	/**
	 * Initializes this object with all the data needed.
	 */
	public void initialize(MainFrame pMainFrame, MapModel pMapModel, MapView pMapView, Vector pMapClasses, Vector pMapCreatorClasses, Vector pImportFilters, Vector pExportFilters, Properties pProperties) {
		myMainFrame = pMainFrame;
		myMapModel = pMapModel;
		// The controller observes the model to learn about new maps; release removes this
		// registration.
		myMapModel.addObserver(this);
		myMapView = pMapView;
		myMapClasses = pMapClasses;
		myMapCreatorClasses = pMapCreatorClasses;
		myImportFilters = pImportFilters;
		myExportFilters = pExportFilters;
		myProperties = pProperties;
	}
	
	/**
	 * This method is called whenever the observed object is changed.
	 * An application calls an <tt>Observable</tt> object's 
	 * <code>notifyObservers</code> method to have all the object's
	 * observers notified of the change.
	 *
	 * @param   model the observable object.
	 * @param   arg   an argument passed to the <code>notifyObservers</code>
	 */
	public void update(Observable model, Object arg) {
		
		if (model != myMapModel) {
			return;
		}
		
		if (arg != null) {
			// Now we get a string as argument
			if (arg.equals("new map")) {
				myPreviousFile = null;
				myPreviousExportFilter = null;
			}
		}
	}
	
	/**
	 * Cleans up all the data in this object. After calling
	 * this object it should not be used any more.
	 */
	public void release() {
		
		myMapModel.deleteObserver(this);
		
		// A null model makes actionPerformed ignore all later commands.
		myMapModel = null;
		myMapView = null;
	}
	
	/** 
	 * Invoked when an action occurs. It handles all menu events
	 * and event codes of the toolbar buttons.
	 *
	 * @param   evt   the action event.
	 */
	public void actionPerformed(ActionEvent evt) {
		
		if (myMapModel == null) {
			// Controller already released??
			return;
		}
		
		String command = evt.getActionCommand();

		// Now check all possible actions

		// F I L E     M E N U

		if (command.equals("MapNew")) {
			Map map = NewMapWizard.showWizard(myMainFrame, myMapClasses, myMapCreatorClasses, myProperties);
			if (map != null) {
				myMapModel.setMap(map);
			}
		} else if (command.equals("MapOpen")) {
			openMap();
		} else if (command.equals("MapSave")) {
			saveMap();
		} else if (command.equals("MapSaveAs")) {
			saveMapAs();
		} else if (command.equals("MapExit")) {
			exitProgram();
		}
		
		// E D I T     M E N U

		else if (command.equals("EditCut")) {
			editCopy();
			editDelete();
		} else if (command.equals("EditCopy")) {
			editCopy();
		} else if (command.equals("EditDelete")) {
			editDelete();
		} else if (command.equals("EditPaste")) {
			editPaste();
		} else if (command.equals("EditChecksums")) {
			showChecksumDialog();
		} else if (command.equals("PlanetNamesOriginal")) {
			setOriginalPlanetNames();
		} else if (command.equals("PlanetNamesFromTextFile")) {
			readPlanetNamesFromTextFile();
		} else if (command.equals("PlanetNamesFromPlanetNm")) {
			readPlanetNamesFromPlanetNm();
		}
		
		// S E L E C T I O N     M E N U

		else if (command.equals("SelectionSelectAll")) {
			selectAll();
		} else if (command.equals("SelectionClear")) {
			clearSelection();
		} else if (command.equals("SelectionInvert")) {
			invertSelection();
		}
		
		// V I E W    M E N U

		else if (command.equals("ViewGrid")) {
			// isSelected is the toggle state after the click, so the view follows the menu or
			// button state.
			boolean value = ((AbstractButton)evt.getSource()).isSelected();
			myMapView.setShowGrid(value);
			myMapView.repaint();
		} else if (command.equals("ViewPlanetNames")) {
			boolean value = ((AbstractButton)evt.getSource()).isSelected();
			myMapView.setShowPlanetNames(value);
			myMapView.repaint();
		} else if (command.equals("ViewHomeworlds")) {
			boolean value = ((AbstractButton)evt.getSource()).isSelected();
			myMapView.setShowHomeworlds(value);
			myMapView.repaint();
		} else if (command.equals("ViewWormholes")) {
			boolean value = ((AbstractButton)evt.getSource()).isSelected();
			myMapView.setShowWormholes(value);
			myMapView.repaint();
		}
		
		// Z O O M    M E N U    O R    T O O L B A R

		else if (command.equals("ZoomBox")) {
			// The lock is only set while setZoom runs, so this ignores ZoomBox actions fired
			// during a zoom change instead of recomputing the zoom from the combo box.
			if (isZoomLocked()) {
				return;
			} 
			double zoom = myMapView.getZoom();
			// The map view must sit directly inside a JViewport, or this cast throws.
			Dimension viewportSize = ((JViewport)myMapView.getParent()).getSize();
			Dimension mapSize = myMapModel.getMap().getSize();
			JComboBox source = (JComboBox)evt.getSource();
			switch (source.getSelectedIndex()) {
			case 0:
				// "Whole page"
				zoom = Math.min(viewportSize.width*100d/mapSize.width,viewportSize.height*100d/mapSize.height);
				break;
			case 1:
				// "Page width"
				zoom = (viewportSize.width*100d/mapSize.width);
				break;
			case 2:
				// "Page height"
				zoom = (viewportSize.height*100d/mapSize.height);
				break;
			default:
				// User selected a fixed value, try to get percent value
				String zoomStr = ((String)source.getSelectedItem()).trim();
				if (zoomStr.endsWith("%")) {
					zoomStr = zoomStr.substring(0,zoomStr.length()-1).trim();
				}
				try {
					zoom = Double.parseDouble(zoomStr);
				} catch (NumberFormatException e) {
					// This seems not to be a number, don't change zoom
					zoom = myMapView.getZoom();
				}
			}
			// The lock spans the setZoom call so that any ZoomBox action raised while the zoom is
			// applied returns early at the check above.
			lockZoom();
			myMapView.setZoom(zoom);
			unlockZoom();
		} else if (command.equals("ZoomIn")) {
			lockZoom();
			// Zoom In multiplies by 1.25 and Zoom Out divides by it, so each undoes the other: 100
			// becomes 125 and then 100 again.
			myMapView.setZoom(myMapView.getZoom()*1.25);
			unlockZoom();
		} else if (command.equals("ZoomOut")) {
			lockZoom();
			myMapView.setZoom(myMapView.getZoom()/1.25); 
			unlockZoom();
		} else if (command.equals("NormalViewing")) {
			lockZoom();
			myMapView.setZoom(100d);
			unlockZoom();
		}
		
		// H E L P     M E N U

		else if (command.equals("HelpAbout")) {
			AboutDialog about = new AboutDialog(myMainFrame);
			about.show();
		}
		
		// T O O L S    M E N U    O R    T O O L B A R  

		else if (command.equals("ToolSelection")) {
			myMapView.setSelectedTool(Constants.SELECTION_TOOL);
		} else if (command.equals("ToolPlanet")) {
			myMapView.setSelectedTool(Constants.PLANET_TOOL);
		} else if (command.equals("ToolsOptions")) {
			OptionsDialog dialog = new OptionsDialog(myMainFrame);
			dialog.setProperties(myProperties);
			dialog.show();
			// Properties are replaced and written only when the dialog ends with OK.
			if (dialog.getResult() == JOptionPane.OK_OPTION) {
				myProperties = dialog.getProperties();
				storeProperties();
			}
		}
	
	}

	// *******************************************************
	// * WindowListener methods for main frame
	// *******************************************************

	public void windowDeactivated(WindowEvent evt) {
	}

	public void windowClosed(WindowEvent evt) {
	}

	public void windowDeiconified(WindowEvent evt) {
	}

	public void windowOpened(WindowEvent evt) {
	}

	public void windowIconified(WindowEvent evt) {
	}

	public void windowClosing(WindowEvent evt) {
		exitProgram();
	}

	public void windowActivated(WindowEvent evt) {
	}
	
	// *******************************************************
	// * Methods that immediately deal with an event
	// *******************************************************
	
	private void saveMap() {
		// File and filter are only set together after a successful Save As, so either being null
		// means there is no target yet.
		if (myPreviousFile == null || myPreviousExportFilter == null) {
			saveMapAs();
		} else {
			try {
				// Checksums are corrected, or the dialog is shown, before writing, so the saved
				// file holds the result. setSaved runs only if save did not throw.
				autoCorrectChecksum();
				myPreviousExportFilter.save(myMapModel.getMap(), myPreviousFile);
				myMapModel.setSaved();
				myMainFrame.setStatus(getMapSavedMsg(myPreviousFile));
			} catch (MapIntegrityException ex) {
				JOptionPane.showMessageDialog(
					myMainFrame, 
					new StringBuffer("Can't save this map:\n").append(ex.getMessage()).toString(),
					"Map Integrity Error",
					JOptionPane.ERROR_MESSAGE);
			} catch (Exception ex) {
				ErrorDialog.showErrorDialog(myMainFrame, ex);
			}
		}
	}

	private void saveMapAs() {
		JFileChooser dialog = new JFileChooser();
		dialog.setAcceptAllFileFilterUsed(false);
		dialog.setDialogTitle("Save map as...");
		
		// add filters
		Enumeration filters = myExportFilters.elements();
		while (filters.hasMoreElements()) {
			AbstractExportFilter filter = (AbstractExportFilter)filters.nextElement();
			if (filter.supports(myMapModel.getMap())) {
				dialog.addChoosableFileFilter(filter);
			}
		}
		// With the accept-all filter disabled, index 0 is the first export filter that supports
		// this map. At least one such filter must exist, or the array is empty and this index
		// throws.
		dialog.setFileFilter(dialog.getChoosableFileFilters()[0]);
		
		// show dialog
		if (dialog.showSaveDialog(myMainFrame) == JFileChooser.APPROVE_OPTION) {
			try {
				// append default extension, if user has ommited it
				AbstractExportFilter filter = (AbstractExportFilter)dialog.getFileFilter();
				File file = dialog.getSelectedFile();
				// Only a name with no dot at all gets the default extension. "mymap" gets it
				// appended, while "my.map" is kept as typed.
				if (file.getName().indexOf('.') == -1) {
					// no extension
					file = new File(new StringBuffer(file.getPath())
						.append(filter.getDefaultExt()).toString());
				}
				
				// check for existing files
				if (file.exists()) {
					// Only an explicit No cancels. Closing the confirm dialog goes on to
					// overwrite.
					if (JOptionPane.showConfirmDialog(
							myMainFrame, 
							new StringBuffer(file.getPath())
								.append(" already exists. Overwrite?").toString(),
							"Save As...",
							JOptionPane.YES_NO_OPTION,
							JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) { 
						return;
					}
				}
	
				autoCorrectChecksum();
				filter.save(myMapModel.getMap(), file);
				myMapModel.setSaved();
				myMainFrame.setStatus(getMapSavedMsg(file));
				// save for next use of SAVE
				myPreviousFile = file;
				myPreviousExportFilter = filter;
			} catch (MapIntegrityException ex) {
				JOptionPane.showMessageDialog(
					myMainFrame, 
					new StringBuffer("Can't save this map:\n").append(ex.getMessage()).toString(),
					"Map Integrity Error",
					JOptionPane.ERROR_MESSAGE);
			} catch (Exception ex) {
				ErrorDialog.showErrorDialog(myMainFrame, ex);
			}
		}
	}
	
	/**
	 * Is called when the user selects MAP - OPEN from the menu or toolbar.
	 */
	private void openMap() {
		JFileChooser dialog = new JFileChooser();
		// With only import filters in the chooser, the selected filter is always an
		// AbstractImportFilter. At least one import filter is needed for index 0 below.
		dialog.removeChoosableFileFilter(dialog.getAcceptAllFileFilter());
		// add filters
		Enumeration filters = myImportFilters.elements();
		while (filters.hasMoreElements()) {
			dialog.addChoosableFileFilter((FileFilter)filters.nextElement());
		}
		dialog.setFileFilter(dialog.getChoosableFileFilters()[0]);

		// Display dialog
		if (dialog.showOpenDialog(myMainFrame) == JFileChooser.APPROVE_OPTION) {
			try {
				AbstractImportFilter filter = (AbstractImportFilter)dialog.getFileFilter();
				// Loads with the filter chosen in the dialog, not by the file extension. A freshly
				// loaded map is then marked unmodified.
				myMapModel.setMap(filter.load(dialog.getSelectedFile()));
				myMapModel.setSaved();
				myMainFrame.setStatus(getMapOpenedMsg(myMapModel.getMap()));
			} catch (Exception ex) {
				ErrorDialog.showErrorDialog(myMainFrame,ex);
			}
		}
	}

	/**
	 * Returns a status msg for "map opened successfully".
	 */
	private String getMapOpenedMsg(Map pMap) {
		return new StringBuffer("Map loaded (")
					.append(pMap.getSize().width)
					.append("x")
					.append(pMap.getSize().height)
					.append(", ")
					.append(pMap.getNumPlanets())
					.append(" planets)").toString();
	}
	
	/**
	 * Returns a status msg for "map saved successfully".
	 */
	private String getMapSavedMsg(File pFile) {
		return new StringBuffer("Map saved to ").append(pFile.getPath()).toString();
	}
	
	/**
	 * Exits program. Before that it asks if the user wants to save his
	 * work if he has not done so.
	 */
	private void exitProgram() {
		if (myMapModel.isSaved()) {
			System.exit(0);
		}
		int res = JOptionPane.showConfirmDialog(myMainFrame, 
				new StringBuffer(String.valueOf(myMapModel.getMap().getMapProperty("name")))
					.append(" has been modified. Save it now?").toString(),
				"Save Map?", 
				JOptionPane.YES_NO_CANCEL_OPTION);
		switch (res) {
		case JOptionPane.YES_OPTION:
			// saveMap may open Save As. If the user cancels or the save fails, the map stays
			// unsaved and the program keeps running. Cancel or closing the dialog does nothing.
			saveMap();
			if (myMapModel.isSaved()) {
				System.exit(0);
			}
			break;
		case JOptionPane.NO_OPTION:
			System.exit(0);
		}
	}

	/**
	 * Copies the selected planets to the clipboard; a selection of anything else copies nothing.
	 */
	private void editCopy() {
		Object sel = myMapModel.getSelection();
		if (sel instanceof Planet) {
			sel = new Vector(Collections.singleton(sel));
		}
		if (sel instanceof Vector) {
			Vector v = (Vector)sel;
			myClipboard = new Vector();
			for (int i = 0; i < v.size(); i++) {
				if (v.get(i) instanceof Planet) {
					myClipboard.add(((Planet)v.get(i)).clone());
				}
			}
		}
	}

	/**
	 * Adds copies of the clipboard's planets to the map while it has room, and selects them.
	 */
	private void editPaste() {
		if (myClipboard == null) {
			return;
		}
		Map map = myMapModel.getMap();
		Vector pasted = new Vector();
		for (int i = 0; i < myClipboard.size() && map.getNumPlanets() < map.getMaxPlanets(); i++) {
			Planet p = (Planet)((Planet)myClipboard.get(i)).clone();
			// a V4 map holds V4 planets only
			if (map instanceof V4Map && !(p instanceof V4Planet)) {
				p = new V4Planet(p.location, p.name);
			}
			map.addPlanet(p);
			pasted.add(p);
		}
		myMapModel.fireMapDataChanged();
		myMapModel.setSelection(pasted);
	}

	/**
	 * Deletes the selected map objects.
	 */
	private void editDelete() {
		// The selection may be a Vector, a single Planet or null. Null removes nothing but still
		// fires a change.
		delete(myMapModel.getSelection());
		myMapModel.setSelection(null);
	}
	
	private void delete(Object obj) {
		if (obj instanceof Vector) {
			Vector v = (Vector)obj;
			for (int i = 0; i < v.size(); i++) {
				deleteInternal(v.get(i));
			}
		} else {
			deleteInternal(obj);
		}
		myMapModel.fireMapDataChanged();
	}

	private void deleteInternal(Object obj) {
		// Only planets are removed; any other selected object is ignored.
		if (obj instanceof Planet) {
			myMapModel.getMap().removePlanet((Planet)obj);
		}
	}
	
	private void setOriginalPlanetNames() {
		Map map = myMapModel.getMap();
		// Planets beyond the length of the name table keep their current names.
		int max = Math.min(map.getNumPlanets(), V3PlanetNames.NAMES.length);
		for ( int i = 0; i < max; i++ ) {
			Planet p = map.getPlanet(i);
			// The planet is written back with setPlanet after its name changes.
			p.name = V3PlanetNames.NAMES[i];
			map.setPlanet(i, p);
		}
		
		myMapModel.fireMapDataChanged();
	}

	/**
	 * Tries to open a textfile and reads names of planets from that
	 * file (one line for each planet). All existing planet names
	 * are overwritten.
	 */
	private void readPlanetNamesFromTextFile() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setMultiSelectionEnabled(false);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.addChoosableFileFilter(new TextFileFilter());
		int result = chooser.showOpenDialog(myMainFrame);
		if (result == JFileChooser.APPROVE_OPTION) {
			// user has chosen a file
			try {
				BufferedReader in = new BufferedReader(new FileReader(chooser.getSelectedFile()));
				Map map = myMapModel.getMap();
				String name = in.readLine();
				int i = 0;
				// Stops at whichever ends first, lines or planets. Extra lines are ignored, and
				// planets past the last line keep their names.
				while (name != null && i < map.getNumPlanets()) {
					Planet p = map.getPlanet(i);
					p.name = name;
					map.setPlanet(i++, p);
					name = in.readLine();
				}
				in.close();
				// Send notification
				myMapModel.fireMapDataChanged();
			} catch (IOException ex) {
				ErrorDialog.showErrorDialog(ex);
			}
		}
	}
	
	/**
	 * Tries to open a binary planet names file (20 bytes per name)
	 * and reads names of planets from that file. All existing 
	 * planet names are overwritten.
	 */
	private void readPlanetNamesFromPlanetNm() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		chooser.setMultiSelectionEnabled(false);
		chooser.setAcceptAllFileFilterUsed(false);
		chooser.addChoosableFileFilter(new PlanetNmFileFilter());
		int result = chooser.showOpenDialog(myMainFrame);
		if (result == JFileChooser.APPROVE_OPTION) {
			// user has chosen a file
			try {
				BufferedInputStream in = new BufferedInputStream(new FileInputStream(chooser.getSelectedFile()));
				Map map = myMapModel.getMap();
				byte[] bName = new byte[20];
				int len = in.read(bName);
				int i = 0;
				// Each read fills up to 20 bytes per name. The loop stops at end of file or after
				// the last planet.
				while (len != -1 && i < map.getNumPlanets()) {
					String name = Converter.stringFromByteArray(bName);
					Planet p = map.getPlanet(i);
					p.name = name;
					map.setPlanet(i++,p);
					len = in.read(bName);
				}
				in.close();
				// Send notification
				myMapModel.fireMapDataChanged();
			} catch (IOException ex) {
				ErrorDialog.showErrorDialog(ex);
			}
		}
	}

	private void selectAll() {
		// An empty map yields an empty Vector, not a null selection.
		Vector v = new Vector();
		int max = myMapModel.getMap().getNumPlanets();
		for (int i = 0; i < max; i++) {
			v.add(myMapModel.getMap().getPlanet(i));
		}
		myMapModel.setSelection(v);
	}

	private void clearSelection() {
		myMapModel.setSelection(null);
	}

	private void invertSelection() {
		Object sel = myMapModel.getSelection();
		// Inverting an empty selection selects everything. A selection of any other type is left
		// unchanged.
		if (sel == null) {
			selectAll();
		} else if (sel instanceof Vector) {
			Vector vsel = (Vector)sel;
			Vector v = new Vector();
			int max = myMapModel.getMap().getNumPlanets();
			for (int i = 0; i < max; i++) {
				Planet p = myMapModel.getMap().getPlanet(i);
				// Membership uses Vector.contains, so it relies on Planet equality.
				if (!vsel.contains(p)) {
					v.add(p);
				}
			}
			myMapModel.setSelection(v);
		} else if (sel instanceof Planet) {
			Vector v = new Vector();
			int max = myMapModel.getMap().getNumPlanets();
			for (int i = 0; i < max; i++) {
				v.add(myMapModel.getMap().getPlanet(i));
			}
			v.remove(sel);
			myMapModel.setSelection(v);
		}
	}
	
	/**
	 * Shows the dialog to edit the checksums. Only possible for V3 maps.
	 */
	private void showChecksumDialog() {
		if (myMapModel.getMap() instanceof V3Map) {
			V3Map map = (V3Map)myMapModel.getMap();
			// Show the dialog
			ChecksumDialog.showChecksumDialog(myMainFrame, map);
		}
	}
	
	/**
	 * Performs an automatic checksum correction if allowed and if is a
	 * V3Map.
	 */
	private void autoCorrectChecksum() {

		if (myMapModel.getMap() instanceof V3Map) {
			// Recognised values are "auto" and "ask"; the default "manual", or any other value,
			// leaves checksums untouched. Only V3 maps are affected.
			String value = myProperties.getProperty("imapgen.v3map.correct-checksums","manual");
			if (value.equals("auto")) {
				V3Map map = (V3Map)myMapModel.getMap();
				map.correctXChecksum();
				map.correctYChecksum();
			} else if (value.equals("ask")) {
				showChecksumDialog();
			}
		}
	}

	/**
	 * Immediately saves all properties.
	 */
	private void storeProperties() {
		myMainFrame.setStatus("Saving options...");
		try {
			// The path is relative, so the file is written in the current working directory.
			FileOutputStream out = new FileOutputStream("imapgen.properties");
			// Properties.store prefixes the first comment line with '#'. The embedded "\n#" makes
			// the second line a comment too.
			myProperties.store(out," Genereated by Sam's Map Generator 2001 Professional VERSION 0.9.4 - BETA 4\n# DO NOT MODIFY !!");
			out.close();
			myMainFrame.setStatus("Options saved. You may need to restart IMapGen to apply all changes...");
		} catch (IOException ex) {
			// Error...
			myMainFrame.setStatus("Error: Options not saved.");
			ErrorDialog.showErrorDialog("Error writing imapgen.properties.",ex);
		}
	}

	
	// *******************************************************
	// * "Semaphore" for locking zoom methods
	// *******************************************************

	private void lockZoom() {
		myZoomLocked = true;
	}

	private void unlockZoom() {
		myZoomLocked = false;
	}

	private boolean isZoomLocked() {
		return myZoomLocked;
	}

}

// End of class MainFrameController
