package calmelio;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.rules.TemporaryFolder;

/**
 * A module of its own on the pserver of .ci/pserver-setup.sh for one test: imported with the cvs
 * command-line client, checked out and worked on through the program's commands, as the program
 * runs them (FileSyncContext over its pserver connection). The cvs client checks the server side.
 */
final class CvsTestModule {

    private static final String HOST = System.getProperty("calmelio.test.pserver.host", "127.0.0.1");
    private static final int PORT = Integer.getInteger("calmelio.test.pserver.port", 2401);
    private static final String REPO = System.getProperty("calmelio.test.pserver.root", "/srv/cvsroot");

    private static final ReportFormatter NO_MASTER = new ReportFormatter() {
        public String render(MasterPasswordStore store, ErrorDisplay e, ResultHandler3 c) throws PasswordStoreCancelledException {
            throw new PasswordStoreCancelledException();
        }
        public String renderSummary(MasterPasswordStore store, ErrorDisplay e, ResultHandler3 c) throws PasswordStoreCancelledException {
            throw new PasswordStoreCancelledException();
        }
    };

    static final ResultHandler3 HOST_WINDOW = new ResultHandler3() {
        public int handle(QDialogBase dialog) { return 0; }
        public void finish() { }
    };

    private final TemporaryFolder folder;
    private final ConnectionSpec spec;
    private final ViewKey view = ViewKey.of(new ProjectSettings(), new GlobalPreferences());
    final String name;

    /** Imports a.txt and sub/b.txt as a new module named prefix plus a unique number. */
    CvsTestModule(TemporaryFolder folder, String prefix) throws Exception {
        this.folder = folder;
        spec = CvsRootParser.parseRoot(":pserver:alice@" + HOST + ":" + PORT + REPO, PersistentKeyStore.openReadOnly(folder.newFile(), NO_MASTER));
        ((PServerMethod) spec).getScrambler().sendCommand("secret", false, new ErrorDisplay(HOST_WINDOW), HOST_WINDOW);
        name = prefix + "-" + System.nanoTime();
        File source = folder.newFolder();
        write(new File(source, "a.txt"), "one\n");
        new File(source, "sub").mkdir();
        write(new File(source, "sub/b.txt"), "two\n");
        cvs(source, "import", "-m", "init", name, "vendor", "start");
    }

    /** A fresh working copy of the module, checked out by the program. */
    File checkout() throws Exception {
        File work = folder.newFolder();
        assertTrue(run(work, new CheckoutCommand(name)));
        return new File(work, name);
    }

    FileSyncContext context(File dir) {
        return FileSyncContext.create(spec, dir, OutputSink.DEFAULT, HOST_WINDOW, view);
    }

    boolean run(File dir, CvsCommand command) {
        return context(dir).run(command, NoOpSink.getInstance(), new PendingFlag(), PassThroughStreams.getInstance());
    }

    /** A chain step as the actions queue it, run in place. */
    static boolean step(ChangeMatcher step) throws Cancelled {
        return step.matches(NoOpSink.getInstance(), new PendingFlag(), PassThroughStreams.getInstance());
    }

    static String cvs(File dir, String... args) throws Exception {
        String[] command = new String[args.length + 3];
        command[0] = "cvs";
        command[1] = "-d";
        command[2] = ":pserver:alice:secret@" + HOST + ":" + PORT + REPO;
        System.arraycopy(args, 0, command, 3, args.length);
        Process process = new ProcessBuilder(command).directory(dir).redirectErrorStream(true).start();
        String out = new String(process.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
        process.waitFor();
        return out;
    }

    static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
    }

    static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }
}
