package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The protocol layer as the program runs a command (FileSyncContext -> CommandRunner ->
 * CvsRequestProcessor over the client's pserver connection to the server of
 * .ci/pserver-setup.sh): a checkout lands in the working copy, and a changed file goes up with
 * Modified and comes back through Checked-in, over a plain and a gzipped stream.
 */
public class CvsProtocolJobTest {

    private static final String ROOT = ":pserver:alice@" + System.getProperty("calmelio.test.pserver.host", "127.0.0.1")
        + ":" + Integer.getInteger("calmelio.test.pserver.port", 2401) + System.getProperty("calmelio.test.pserver.root", "/srv/cvsroot");

    /** The passwords stay in memory; no master password is ever asked for. */
    private static final ReportFormatter NO_MASTER = new ReportFormatter() {
        public String render(MasterPasswordStore store, ErrorDisplay e, ResultHandler3 c) throws PasswordStoreCancelledException {
            throw new PasswordStoreCancelledException();
        }
        public String renderSummary(MasterPasswordStore store, ErrorDisplay e, ResultHandler3 c) throws PasswordStoreCancelledException {
            throw new PasswordStoreCancelledException();
        }
    };

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void checkoutAndCommitRoundTripPlainAndGzipped() throws Exception {
        for (int gzip = 0; gzip < 2; gzip++) {
            File work = folder.newFolder();
            ResultHandler3 host = new ResultHandler3() {
                public int handle(QDialogBase dialog) { return 0; }
                public void finish() { }
            };
            ConnectionSpec spec = CvsRootParser.parseRoot(ROOT, PersistentKeyStore.openReadOnly(folder.newFile(), NO_MASTER));
            ((PServerMethod) spec).getScrambler().sendCommand("secret", false, new ErrorDisplay(host), host);
            // The project setting "use gzip" is what switches the stream to Gzip-stream.
            ProjectSettings project = new ProjectSettings();
            project.setUseGzip(gzip == 1);
            ViewKey view = ViewKey.of(project, new GlobalPreferences());

            CheckoutCommand checkout = new CheckoutCommand("mod");
            assertTrue(run(FileSyncContext.create(spec, work, OutputSink.DEFAULT, host, view), checkout));
            File a = new File(work, "mod/a.txt");
            assertTrue(new String(Files.readAllBytes(a.toPath()), StandardCharsets.ISO_8859_1).startsWith("first file\n"));
            assertTrue(new File(work, "mod/sub/b.txt").isFile());
            String before = entry(new File(work, "mod/CVS/Entries"), "a.txt");

            byte[] text = ("first file\nchange " + System.nanoTime() + "\n").getBytes(StandardCharsets.ISO_8859_1);
            Files.write(a.toPath(), text);
            a.setLastModified(0); // a time no revision has: the time stamp counts, not the contents
            CommitCommand commit = CommitCommand.of(Collections.singleton(RemoteFilePath.create("a.txt")));
            commit.setMessage("round trip");
            assertTrue(run(FileSyncContext.create(spec, new File(work, "mod"), OutputSink.DEFAULT, host, view), commit));

            // Checked-in wrote the new revision into CVS/Entries; the server has the bytes sent.
            String after = entry(new File(work, "mod/CVS/Entries"), "a.txt");
            assertTrue(before + " -> " + after, !after.split("/")[2].equals(before.split("/")[2]));
            File again = folder.newFolder();
            assertTrue(run(FileSyncContext.create(spec, again, OutputSink.DEFAULT, host, view), new CheckoutCommand("mod")));
            assertEquals(new String(text, StandardCharsets.ISO_8859_1),
                new String(Files.readAllBytes(new File(again, "mod/a.txt").toPath()), StandardCharsets.ISO_8859_1));
        }
    }

    private static boolean run(FileSyncContext context, CvsCommand command) {
        return context.run(command, NoOpSink.getInstance(), new PendingFlag(), PassThroughStreams.getInstance());
    }

    private static String entry(File entries, String name) throws Exception {
        for (String line : Files.readAllLines(entries.toPath(), StandardCharsets.ISO_8859_1)) {
            if (line.startsWith("/" + name + "/"))
                return line;
        }
        throw new AssertionError(name + " not in " + entries);
    }
}
