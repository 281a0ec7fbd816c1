/*
 * Round-trips maps through the export and import filters by driving the File commands with
 * GuiFixture, choosing a file and a filter class each time. Each test works in its own temp
 * folder, which tearDown empties and removes. grid and v4Map supply deterministic planets, and
 * ChecksumTest reuses grid. The V3 file layouts are checked byte by byte with a little-endian
 * ByteBuffer, both in the folder and inside the zip export. Messages from refused or broken input
 * collect in GuiFixture.MESSAGES, which setUp clears so each test sees only its own.
 */
package net.calvovan.imapgen.controller;

import static net.calvovan.imapgen.views.GuiFixture.choose;
import static net.calvovan.imapgen.views.GuiFixture.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;

import net.calvovan.imapgen.filter.DefaultExportFilter;
import net.calvovan.imapgen.filter.DefaultImportFilter;
import net.calvovan.imapgen.filter.SimpleV3ExportFilter;
import net.calvovan.imapgen.filter.SimpleV3ImportFilter;
import net.calvovan.imapgen.filter.UncompiledV4ExportFilter;
import net.calvovan.imapgen.filter.UncompiledV4ImportFilter;
import net.calvovan.imapgen.filter.V3ExportFilter;
import net.calvovan.imapgen.filter.V4ExportFilter;
import net.calvovan.imapgen.filter.V4ImportFilter;
import net.calvovan.imapgen.filter.XMLExportFilter;
import net.calvovan.imapgen.filter.XMLImportFilter;
import net.calvovan.imapgen.filter.ZippedV3ExportFilter;
import net.calvovan.imapgen.filter.ZippedXMLExportFilter;
import net.calvovan.imapgen.filter.ZippedXMLImportFilter;
import net.calvovan.imapgen.map.Map;
import net.calvovan.imapgen.map.Planet;
import net.calvovan.imapgen.map.StrictV3Map;
import net.calvovan.imapgen.map.V3Map;
import net.calvovan.imapgen.map.V4Map;
import net.calvovan.imapgen.map.V4Planet;
import net.calvovan.imapgen.views.GuiFixture;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Open and save: each format saved with File > Save As and read back with File > Open keeps the
 * planets, the V3 exports hold their three files, Save repeats the last Save As, and a refused map
 * or a broken file ends in a message naming the problem.
 */
public class FileTest {

    private GuiFixture myGui;
    private File myDir;

    @Before
    public void setUp() throws Exception {
        myGui = GuiFixture.open();
        myDir = Files.createTempDirectory("filetest").toFile();
        GuiFixture.MESSAGES.clear();
    }

    @After
    public void tearDown() throws Exception {
        myGui.close();
        for (File f : myDir.listFiles()) {
            f.delete();
        }
        myDir.delete();
    }

    /** Adds planets "P0", "P1"... in rows of 25 in 1000..3000; 500 of them sum to 1000000 on each axis. */
    static <T extends Map> T grid(T pMap, int pPlanets) {
        for (int i = 0; i < pPlanets; i++) {
            // Example: planet 26 sits in row 1, column 1, so at (1120, 1150). With 500 planets x
            // sums to 500*1040 + 80*20*300 and y to 500*1050 + 100*25*190, each 1000000.
            pMap.addPlanet(new Planet(new Point(1040 + 80 * (i % 25), 1050 + 100 * (i / 25)), "P" + i));
        }
        return pMap;
    }

    private static V4Map v4Map() {
        V4Map map = new V4Map();
        map.setRect(new Rectangle(0, 0, 3000, 3000));
        for (int i = 0; i < 40; i++) {
            // Stars cycle through 0 to 20; x rises from 100 to 2869 while y falls from 2900 to
            // 833, all within the 3000 square.
            map.addPlanet(new V4Planet(new Point(100 + 71 * i, 2900 - 53 * i), "Star " + i, i % 21));
        }
        return map;
    }

    private void save(File pFile, Class pFilter) throws Exception {
        myGui.command("MapSaveAs", choose(pFile, pFilter));
    }

    /** Asserts equal planets: location, star and the name, or "Planet #n" without pNames. */
    private static void assertPlanets(Map pExpected, Map pActual, boolean pNames) {
        assertEquals(pExpected.getClass(), pActual.getClass());
        assertEquals(pExpected.getNumPlanets(), pActual.getNumPlanets());
        for (int i = 0; i < pExpected.getNumPlanets(); i++) {
            Planet e = pExpected.getPlanet(i);
            Planet a = pActual.getPlanet(i);
            assertEquals(e.location, a.location);
            // Formats without names read back numbered from 1, so planet 0 becomes "Planet #1".
            assertEquals(pNames ? e.name : "Planet #" + (i + 1), a.name);
            if (e instanceof V4Planet) {
                assertEquals(((V4Planet) e).star, ((V4Planet) a).star);
            }
        }
    }

    @Test
    public void eachFormatReadsBackTheSavedPlanets() throws Exception {
        Map v3 = grid(new V3Map(), 30);
        // The & and < in the map and planet names check that they survive formats that keep names,
        // the XML ones included.
        v3.setMapProperty("name", "Q&A <1>");
        v3.getPlanet(0).name = "R&D <2>";
        Map v4 = v4Map();
        // export filter, name typed, file written, import filter, map, names kept
        Object[][] cases = {
            {DefaultExportFilter.class, "plain", "plain.imap", DefaultImportFilter.class, v3, true},
            {XMLExportFilter.class, "map.xml", "map.xml", XMLImportFilter.class, v3, true},
            {ZippedXMLExportFilter.class, "zipped", "zipped.xml.gz", ZippedXMLImportFilter.class, v3, true},
            {SimpleV3ExportFilter.class, "xyplan.dat", "xyplan.dat", SimpleV3ImportFilter.class, v3, false},
            {V4ExportFilter.class, "compiled", "compiled.map", V4ImportFilter.class, v4, true},
            {UncompiledV4ExportFilter.class, "plain", "plain.txt", UncompiledV4ImportFilter.class, v4, true},
        };
        for (Object[] c : cases) {
            myGui.setMap((Map) c[4]);
            // The typed name may lack the extension, which the filter adds; for example "zipped"
            // becomes zipped.xml.gz, while "map.xml" stays as typed.
            save(new File(myDir, (String) c[1]), (Class) c[0]);
            File file = new File(myDir, (String) c[2]);
            assertTrue(file + " not written", file.exists());
            // An empty map is set first, so a passing check can only come from what Open read.
            myGui.setMap(new V3Map());
            myGui.command("MapOpen", choose(file, (Class) c[3]));
            assertPlanets((Map) c[4], myGui.map(), (Boolean) c[5]);
            // The map name is checked only for formats that keep names.
            if ((Boolean) c[5]) {
                assertEquals(((Map) c[4]).getMapProperty("name"), myGui.map().getMapProperty("name"));
            }
        }
    }

    /** Asserts xyplan.dat, planet.nm and map.ini in a folder against the map. */
    private static void assertV3Files(Map pMap, Path pDir) throws Exception {
        byte[] bytes = Files.readAllBytes(pDir.resolve("xyplan.dat"));
        ByteBuffer xyplan = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        byte[] names = Files.readAllBytes(pDir.resolve("planet.nm"));
        // The sizes are fixed whatever the planet count: 500 records of 6 bytes and 500 names of
        // 20 bytes, even for a 30-planet map.
        assertEquals(500 * 6, xyplan.capacity());
        assertEquals(500 * 20, names.length);
        for (int i = 0; i < pMap.getNumPlanets(); i++) {
            // x and y are the first two little-endian shorts of each 6-byte record.
            assertEquals(pMap.getPlanet(i).location, new Point(xyplan.getShort(6 * i), xyplan.getShort(6 * i + 2)));
            // Names are compared with their slot padding trimmed.
            assertEquals(pMap.getPlanet(i).name, new String(names, 20 * i, 20).trim());
        }
        assertTrue(new String(Files.readAllBytes(pDir.resolve("map.ini"))).contains("Size = 2000"));
    }

    /** The number of files in a folder that this process holds open. */
    private static int openFiles(File pDir) throws Exception {
        Path dir = pDir.getCanonicalFile().toPath();
        int open = 0;
        // On Linux each open descriptor appears as a symbolic link under /proc/self/fd; links that
        // point into the folder are counted.
        for (File fd : new File("/proc/self/fd").listFiles()) {
            try {
                open += Files.readSymbolicLink(fd.toPath()).startsWith(dir) ? 1 : 0;
            } catch (IOException ex) {
                // closed meanwhile
            }
        }
        return open;
    }

    @Test
    public void v3ExportsWriteXyplanPlanetNmAndMapIni() throws Exception {
        Map map = grid(new V3Map(), 30);
        myGui.setMap(map);
        save(new File(myDir, "xyplan.dat"), V3ExportFilter.class);
        // No open files here shows that the export closed everything it wrote.
        assertEquals(0, openFiles(myDir));
        assertV3Files(map, myDir.toPath());
        // The zipped export turns "v3" into v3.zip, which is then read as a zip file system.
        save(new File(myDir, "v3"), ZippedV3ExportFilter.class);
        FileSystem zip = FileSystems.newFileSystem(new File(myDir, "v3.zip").toPath(), (ClassLoader) null);
        try {
            assertV3Files(map, zip.getPath("/"));
        } finally {
            zip.close();
        }
    }

    @Test
    public void saveWritesAgainToTheSaveAsTarget() throws Exception {
        V4Map map = v4Map();
        myGui.setMap(map);
        save(new File(myDir, "again"), UncompiledV4ExportFilter.class);
        // Changing the map after Save As checks that Save writes it again to again.txt with the
        // same filter.
        map.getPlanet(0).location.x = 1234;
        myGui.command("MapSave");
        assertPlanets(map, new UncompiledV4ImportFilter().load(new File(myDir, "again.txt")), true);
    }

    @Test
    public void refusedMapIsNotSaved() throws Exception {
        // Both exporters refuse 499 planets, and the V3 export refuses 500 planets with unchecked
        // sums; nothing may reach the folder.
        myGui.setMap(grid(new StrictV3Map(), 499));
        myGui.command("MapSaveAs", choose(new File(myDir, "xyplan.dat"), SimpleV3ExportFilter.class), message("OK"));
        myGui.command("MapSaveAs", choose(new File(myDir, "map.xml"), XMLExportFilter.class), message("OK"));
        myGui.setMap(grid(new StrictV3Map(), 500));
        myGui.command("MapSaveAs", choose(new File(myDir, "xyplan.dat"), V3ExportFilter.class), message("OK"));
        // Messages appear in the order of the commands.
        assertEquals(Arrays.asList("Can't save this map:\nInvalid number of planets",
            "Can't save this map:\nInvalid number of planets", "Can't save this map:\nIncorrect checksum (x)"),
            GuiFixture.MESSAGES);
        // An empty folder shows that no partial file was left behind.
        assertEquals(0, myDir.list().length);
    }

    @Test
    public void brokenFilesShowTheProblemAndKeepTheMap() throws Exception {
        Map before = myGui.map();
        File map = new File(myDir, "bad.map");
        // A file of 120 zero bytes is not a V4 map.
        Files.write(map.toPath(), new byte[120]);
        File text = new File(myDir, "bad.txt");
        Files.write(text.toPath(), "<Bad>\n100, 200, 3, Alpha\n100, oops\n".getBytes());
        myGui.command("MapOpen", choose(map, V4ImportFilter.class), message("OK"));
        myGui.command("MapOpen", choose(text, UncompiledV4ImportFilter.class), message("OK"));
        File imap = new File(myDir, "list.imap");
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(imap));
        // The file holds a serialized list rather than a map.
        out.writeObject(new ArrayList(Arrays.asList("Alpha")));
        out.close();
        myGui.command("MapOpen", choose(imap, DefaultImportFilter.class), message("OK"));
        assertTrue(GuiFixture.MESSAGES.get(0).contains("bad.map is not a valid VGA Planets 4 map file"));
        assertTrue(GuiFixture.MESSAGES.get(1).contains("Error in line 3: 100, oops"));
        // only the classes of a map are read
        assertTrue(GuiFixture.MESSAGES.get(2).startsWith("java.io.InvalidClassException: java.util.ArrayList"));
        // None of the failed opens replaced the current map.
        assertSame(before, myGui.map());
    }

    @Test
    public void xmlFileLoadsNoExternalEntity() throws Exception {
        // the entity names a file that does not exist, so reading it would fail
        File xml = new File(myDir, "entity.xml");
        Files.write(xml.toPath(), ("<?xml version=\"1.0\"?>\n<!DOCTYPE map [<!ENTITY missing SYSTEM \""
            + new File(myDir, "missing.txt").toURI() + "\">]>\n<map version=\"1.0\" class=\"net.calvovan.imapgen.map.V3Map\">\n"
            + "<properties>\n<name>&missing;</name>\n</properties>\n</map>\n").getBytes());
        // The load succeeds and the name is the V3 default, so the entity supplied no value.
        assertEquals("Untitled VGA Planets 3 Map", new XMLImportFilter().load(xml).getMapProperty("name"));
    }
}
