package calmelio;

import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Admin > Track 3rd-Party Sources as the wizard builds it: the file-types page scans the folder
 * and marks the binary file, and the importer (ScopedExecution over the pserver of
 * .ci/pserver-setup.sh, vendor and release tags) imports it with -kb; a check-out shows both files.
 */
public class ProjectsVendorImportTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void vendorImportMarksTheBinaryFile() throws Exception {
        final MainWindow window = ProjectsTestWindow.open(folder);
        final ConnectionSpec profile = ProjectsTestWindow.profile(window);
        // The time suffix gives each run its own module name, so repeated runs against the same
        // server do not collide.
        final String name = "vendor-import-" + System.currentTimeMillis();
        final File sources = folder.newFolder(name);
        Files.write(new File(sources, "readme.txt").toPath(), "read me\n".getBytes(StandardCharsets.ISO_8859_1));
        // This file holds zero bytes and 0xff, unlike readme.txt; the test expects only this file
        // to end up marked binary.
        Files.write(new File(sources, "logo.bin").toPath(), new byte[] { 0, 1, 2, (byte) 0xff, 0, 10 });
        final GlobalPreferences preferences = window.getApplication().getPreferences();
        final FileTypesPanel[] types = new FileTypesPanel[1];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                types[0] = new FileTypesPanel(window.getRepositoryFacade(), ViewKey.forView(preferences).getFileSystem(), window.getPreferencesStore());
                new JFrame().add(types[0].getPanel());
                types[0].setImportDirectory(sources);
            }
        });
        final CvsImporter importer = new CvsImporter();
        // The test retries up to 100 times at 100 ms, about ten seconds, until the scan's result
        // reaches the importer's description. applyTo is called on the event thread each time.
        for (int i = 0; i < 100 && importer.describe().indexOf("*.bin") < 0; i++) {
            Thread.sleep(100);
            EventQueue.invokeAndWait(new Runnable() {
                public void run() {
                    types[0].applyTo(importer);
                }
            });
        }
        importer.setRepository(name);
        importer.setVendorTag("upstream");
        importer.setReleaseTag("v1_0");
        FileSyncContext context = FileSyncContext.create(profile, sources, window.getCurrentDocument(), window.getPreferencesStore(),
            ModelAdapter.create(preferences).getNavigator());
        TaskChain.createChain(new ScopedExecution(importer, context, window.getCurrentDocument()), window.getApplication().getEventHandler(),
            window.getPreferencesStore()).apply(NoOpSink.getInstance(), new PendingFlag());

        File work = folder.newFolder();
        // The check-out goes into a new empty folder, so the module appears there as a subfolder
        // named after it.
        assertTrue(FileSyncContext.create(profile, work, OutputSink.DEFAULT, window.getPreferencesStore(), ModelAdapter.create(preferences).getNavigator())
            .run(new CheckoutCommand(name), NoOpSink.getInstance(), new PendingFlag(), PassThroughStreams.getInstance()));
        String entries = new String(Files.readAllBytes(new File(work, name + "/CVS/Entries").toPath()), StandardCharsets.ISO_8859_1);
        // With (?s), .* can span lines, but [^\n]* stays on one line, so -kb must be in the
        // logo.bin entry itself.
        assertTrue(entries, entries.contains("/logo.bin/1.1.1.1/") && entries.matches("(?s).*/logo\\.bin/[^\\n]*/-kb/.*"));
        assertTrue(entries, entries.contains("/readme.txt/1.1.1.1/"));
    }
}
