/*
 * Checks settings persistence through XmlFiles. roundTrip turns a settings object into a document
 * with parseDocument, saves it to a temporary file, then loads the file and rebuilds an object
 * with serialize using the same codec. write puts hand-made XML into a file, so tests can feed
 * documents with missing keys, bad values or broken markup. Each test gets fresh files from the
 * TemporaryFolder rule.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Collections;
import java.util.SortedSet;
import java.util.TreeSet;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules of the settings persistence: settings written to their XML file and read back, the
 * defaults of missing keys, the errors of values and files that can't be read, and the quarantine
 * of a corrupt file.
 */
public class SettingsRulesTest {

    /**
     * JUnit creates the folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Persistable roundTrip(Persistable settings, ObjectNameCodec codec) throws Exception {
        final File file = folder.newFile();
        XmlFiles.saveDocument(XmlFiles.parseDocument(settings, "Settings", codec), file, "UTF-8");
        return XmlFiles.serialize(XmlFiles.loadDocument(file), codec, XmlErrorReporter.getInstance());
    }

    private File write(String xml) throws Exception {
        final File file = folder.newFile();
        // The writer's UTF-8 matches the encoding that the XML header declares.
        final Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        writer.write(xml);
        writer.close();
        return file;
    }

    /**
     * The document holds only the backgroundAdded key under colors, so every other color key is
     * missing; the value goes into the attribute unescaped.
     */
    private static String textSettingsWithAdded(String value) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<obj key=\"Settings\" type=\"GlobalTextSettings\" id=\"1\">"
            + "<obj key=\"colors\" type=\"ColorSettings\" id=\"2\">"
            + "<prop key=\"backgroundAdded\" value=\"" + value + "\" type=\"int\"/>"
            + "</obj></obj>";
    }

    @Test
    public void settingsReadBackFromTheirFileHaveTheSameValues() throws Exception {
        final FindObjectSettings find = new FindObjectSettings();
        find.addPattern("*.java");
        // Newline, tab, quotes, ampersand, angle brackets, non-ASCII characters and a backslash
        // must all survive escaping in the XML and come back unchanged.
        find.addPattern("two\nlines\twith \"quotes\" & <tags> \u00e4\u20ac \\ end");
        find.setRegularExpressions(true);
        final FindObjectSettings findBack = (FindObjectSettings) roundTrip(find, FindObjectSettings.createConfiguration());
        assertEquals(find.getPatterns(), findBack.getPatterns());
        assertTrue(findBack.isRegularExpressions());

        final TextSettings text = new TextSettings();
        text.getColorSettings().setAddedBackground(new Color(1, 2, 3));
        // A color with alpha 40 checks that alpha is stored along with red, green and blue.
        text.getColorSettings().setConflictBackground(new Color(10, 20, 30, 40));
        final TextSettings textBack = (TextSettings) roundTrip(text, TextSettings.createRegistry());
        assertEquals(new Color(1, 2, 3), textBack.getColorSettings().getAddedBackground());
        assertEquals(new Color(10, 20, 30, 40), textBack.getColorSettings().getConflictBackground());
    }

    @Test
    public void missingKeysGiveTheDefaults() throws Exception {
        final TextSettings text = (TextSettings) XmlFiles.serialize(
            XmlFiles.loadDocument(write(textSettingsWithAdded("-16777216"))),
            TextSettings.createRegistry(), XmlErrorReporter.getInstance());
        final ConflictColorSettings colors = text.getColorSettings();
        assertEquals(Color.BLACK, colors.getAddedBackground());
        // The keys absent from the file keep the values that ColorSettings starts with.
        assertEquals(new Color(200, 200, 255), colors.getModifiedBackground());
        assertEquals(new Color(255, 200, 200), colors.getRemovedBackground());
        assertEquals(new Color(255, 170, 170), colors.getConflictBackground());
        assertEquals(Color.BLACK, colors.getForegroundText());
    }

    @Test
    public void unreadableValuesAndFilesRaiseTheErrorsTheLoadersCatch() throws Exception {
        try {
            // "red" cannot be parsed as the declared int type, and the error's message names the
            // key.
            XmlFiles.serialize(XmlFiles.loadDocument(write(textSettingsWithAdded("red"))),
                TextSettings.createRegistry(), XmlErrorReporter.getInstance());
            fail("a value that is no int must not be read");
        } catch (CvsException4 expected) {
            assertTrue(expected.getMessage().indexOf("backgroundAdded") >= 0);
        }
        // A loader hands the corrupt file to quarantineCorrupt: it is moved aside and its backup
        // file goes into the set that start-up reports.
        final File corrupt = write("<obj key=\"Settings\" type=\"GlobalTextSettings\"");
        final SortedSet unreadable = new TreeSet();
        try {
            XmlFiles.loadDocument(corrupt);
            fail("a truncated file must not be read");
        } catch (DocumentFormatException expected) {
            FileErrors.quarantineCorrupt(expected, corrupt, ProviderRegistry.lookup("calmelio.preferences"), unreadable);
        }
        // The backup keeps the corrupt file's path with ".corrupt" appended.
        final File backup = new File(corrupt.getPath() + ".corrupt");
        assertFalse(corrupt.exists());
        assertTrue(backup.exists());
        // The set holds exactly the backup file, not the original path.
        assertEquals(Collections.singleton(backup), unreadable);
    }
}
