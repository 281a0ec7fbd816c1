/*
 * Drives ChecksumDialog and OptionsDialog through GuiFixture. Each test hands the fixture a
 * command name plus a Step that answers the dialog while it is open. The Step records what it sees
 * into a list or array that the test asserts on afterwards. Maps come from FileTest.grid, and
 * imapgen.properties is read back directly; tearDown deletes that file so stored settings do not
 * carry into other tests.
 */
package net.calvovan.imapgen.controller;

import static net.calvovan.imapgen.views.GuiFixture.all;
import static net.calvovan.imapgen.views.GuiFixture.choose;
import static net.calvovan.imapgen.views.GuiFixture.click;
import static net.calvovan.imapgen.views.GuiFixture.step;
import static net.calvovan.imapgen.views.GuiFixture.type;
import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import net.calvovan.imapgen.filter.SimpleV3ExportFilter;
import net.calvovan.imapgen.filter.SimpleV3ImportFilter;
import net.calvovan.imapgen.map.StrictV3Map;
import net.calvovan.imapgen.map.V3Map;
import net.calvovan.imapgen.views.ChecksumDialog;
import net.calvovan.imapgen.views.GuiFixture;
import net.calvovan.imapgen.views.GuiFixture.Answer;
import net.calvovan.imapgen.views.GuiFixture.Step;
import net.calvovan.imapgen.views.OptionsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Checksums and options: Edit > Checksums corrects a V3 map's checksums; Tools > Options stores its
 * settings in imapgen.properties, and with automatic correction a map with wrong checksums is
 * corrected as it is saved.
 */
public class ChecksumTest {

    private GuiFixture myGui;
    private final File myProperties = new File("imapgen.properties");

    @Before
    public void setUp() throws Exception {
        myGui = GuiFixture.open();
    }

    @After
    public void tearDown() throws Exception {
        myGui.close();
        myProperties.delete();
    }

    /** Presses the buttons, noting after each the map's checksum differences and the labels showing 0, then closes. */
    private static Step press(final V3Map pMap, final List<String> pSeen, final String... pButtons) {
        // The Step runs while the dialog is still open, so the map's differences are read right
        // after each click and before Close.
        return step(ChecksumDialog.class, new Answer() {
            public void answer(Window pDialog) {
                for (String button : pButtons) {
                    click(pDialog, button);
                    int zeros = 0;
                    for (Component c : all(pDialog, JLabel.class)) {
                        // Counts labels whose text is exactly "0"; for example, after Correct X
                        // only the X difference is cleared, giving 1.
                        zeros += "0".equals(((JLabel) c).getText()) ? 1 : 0;
                    }
                    pSeen.add(button + ": " + pMap.getXChecksumDiff() + " " + pMap.getYChecksumDiff() + " " + zeros);
                }
                click(pDialog, "Close");
            }
        });
    }

    @Test
    public void checksumDialogCorrectsTheChecksums() throws Exception {
        // the grid's sums are 1000000 on both axes
        List<String> seen = new ArrayList<String>();
        V3Map map = FileTest.grid(new V3Map(), 500);
        myGui.setMap(map);
        myGui.command("EditChecksums", press(map, seen, "Correct X", "Correct Y"));
        // A fresh grid is needed so that Correct All starts from the same uncorrected sums as the
        // first run did.
        map = FileTest.grid(new V3Map(), 500);
        myGui.setMap(map);
        myGui.command("EditChecksums", press(map, seen, "Correct All"));
        // After Correct X only X is zero and Y still differs by -2633; Correct Y then clears it
        // too, and Correct All reaches the same 0 0 with two zero labels in a single press.
        assertEquals(Arrays.asList("Correct X: 0 -2633 1", "Correct Y: 0 0 2", "Correct All: 0 0 2"), seen);
    }

    private static JComboBox checksumBox(Window pDialog) {
        for (Component c : all(pDialog, JComboBox.class)) {
            // The checksum box is told apart from the other combo boxes by "auto" being its third
            // item.
            if (((JComboBox) c).getItemAt(2).equals("auto")) {
                return (JComboBox) c;
            }
        }
        throw new AssertionError("no checksum correction box");
    }

    /** Notes the shown checksum correction, sets it and the default map name, and presses a button. */
    private static Step options(final String pCorrection, final String pName, final String pButton,
            final String[] pShown) {
        return step(OptionsDialog.class, new Answer() {
            public void answer(Window pDialog) {
                pShown[0] = (String) checksumBox(pDialog).getSelectedItem();
                // The current item is read before it is changed, so pShown reports what the dialog
                // loaded from the stored settings.
                checksumBox(pDialog).setSelectedItem(pCorrection);
                type(pDialog, pName);
                click(pDialog, pButton);
            }
        });
    }

    private Properties stored() throws Exception {
        Properties stored = new Properties();
        FileInputStream in = new FileInputStream(myProperties);
        stored.load(in);
        in.close();
        return stored;
    }

    @Test
    public void optionsAreStoredAndAutoCorrectionFixesChecksumsOnSave() throws Exception {
        String[] shown = new String[1];
        myGui.command("ToolsOptions", options("auto", "Default Map", "OK", shown));
        // With no stored setting, the dialog starts at manual.
        assertEquals("manual", shown[0]);
        Properties stored = stored();
        assertEquals("auto", stored.getProperty("imapgen.v3map.correct-checksums"));
        assertEquals("Default Map", stored.getProperty("imapgen.defaults.map.name"));
        // Cancel must discard every change: the dialog shows the stored auto, and the file keeps
        // what the OK wrote.
        myGui.command("ToolsOptions", options("manual", "Other", "Cancel", shown));
        assertEquals("auto", shown[0]);
        assertEquals(stored, stored());

        File dir = Files.createTempDirectory("checksums").toFile();
        File xyplan = new File(dir, "xyplan.dat");
        try {
            // A 500-planet strict grid does not yet have correct checksums; with auto stored, Save
            // As corrects them, so neither the map in memory nor the file read back shows a
            // difference.
            StrictV3Map map = FileTest.grid(new StrictV3Map(), 500);
            myGui.setMap(map);
            myGui.command("MapSaveAs", choose(xyplan, SimpleV3ExportFilter.class));
            assertEquals("0 0", map.getXChecksumDiff() + " " + map.getYChecksumDiff());
            V3Map saved = (V3Map) new SimpleV3ImportFilter().load(xyplan);
            assertEquals("0 0", saved.getXChecksumDiff() + " " + saved.getYChecksumDiff());
        } finally {
            xyplan.delete();
            dir.delete();
        }
    }
}
