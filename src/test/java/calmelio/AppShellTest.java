/*
 * Drives help-menu jobs end to end: help search over the table of contents in the test resources,
 * and the update check against a change log served by a loopback HttpServer, reached directly,
 * through a proxy and with a mixed-case address. It also covers refusing a license file that is
 * not a license, and how an exception in a worker thread is reported. settings() points the
 * application directories at a new temporary folder and runs the license check once before any
 * test. The server handler writes the static proxiedRequest field, and tests read it after each
 * check.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileWriter;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

import javax.swing.JMenuBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpServer;

/**
 * The jobs of the help menu: the help search, the check for a new version and the registration of
 * a license file.
 */
public class AppShellTest {

    /** A dialog host that keeps the dialogs it is given and closes them at once. */
    static final class RecordingHost implements ResultHandler3 {
        /**
         * Keeps every dialog handed to the host, in order, so tests can count them and check their
         * types.
         */
        final List dialogs = new ArrayList();
        public int handle(QDialogBase dialog) { dialogs.add(dialog); return 0; }
        public void finish() { }
    }

    @BeforeClass
    public static void settings() throws Exception {
        // The root is set before the license check, so that check and later file writes use a
        // directory that starts empty.
        AppDirectories.setRootDirectory(Files.createTempDirectory("calmelio-home").toFile());
        License.checkInstalledLicense();
    }

    /** Help|Help Topics, search tab: the page holding the word comes first. */
    @Test
    public void helpSearchFindsThePageHoldingTheWord() throws Exception {
        SearchManager search = new SearchManager(new RecordingHost());
        search.setIndexSource(new ResourceLocator(getClass().getClassLoader()));
        search.setSearchSource(new TableOfContentsReader(getClass().getResourceAsStream("/content.xml")));

        Collection results = search.search("merged");
        // Results come back as a Collection; ScoredEntryComparator ranks them so first() is the
        // top hit.
        TreeSet ranked = new TreeSet(new ScoredEntryComparator());
        ranked.addAll(results);
        SearchResult best = (SearchResult) ranked.first();
        assertEquals("Updating and Committing", best.getName());
        assertEquals(1.0, best.getRelevance(), 0.0);
        // A word found on no page gives an empty result rather than null.
        assertTrue(search.search("nosuchword").isEmpty());
    }

    /**
     * Holds the URI of the server's last request, so tests can check the exact path and query the
     * checker sent. Through a proxy it holds the absolute URL.
     */
    private static String proxiedRequest;

    private static RecordingHost checkForUpdate(String version, UpdateSettings settings) throws Exception {
        return checkForUpdate(version, settings, "/autoupdate?type=foundation");
    }

    private static RecordingHost checkForUpdate(String version, UpdateSettings settings, String address) throws Exception {
        // The change log lists one version under the product's own release channel, so the checker
        // takes it as that product's; callers vary only the version name.
        final byte[] changeLog = ("<versions><product id='" + ProductInfo.getInstance().getReleaseChannel() + "'>"
                + "<version><name>" + version + "</name><date>2009-06-01</date>"
                + "<location>http://127.0.0.1/download</location></version></product></versions>").getBytes("UTF-8");
        // Port 0 lets the system choose a free port, which is read back below from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            proxiedRequest = exchange.getRequestURI().toString();
            // The length is sent in advance, so the response goes out with a fixed content length.
            exchange.sendResponseHeaders(200, changeLog.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(changeLog); }
        });
        server.start();
        try {
            RecordingHost host = new RecordingHost();
            int port = server.getAddress().getPort();
            if (settings.getProxyHost() != null) {
                // The server is the proxy; the update address is a port where nothing listens.
                settings.setProxyPort(port);
                // Opening a socket on a free port and closing it leaves a port where nothing
                // listens. A direct request there fails, so only the route through the proxy can
                // reach the change log.
                ServerSocket closed = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
                port = closed.getLocalPort();
                closed.close();
            }
            UpdateChecker checker = new UpdateChecker(new URL("http://127.0.0.1:" + port + address), ProductInfo.getInstance());
            // Help|Check for New Version runs the checker's job on a worker; here it runs at once.
            checker.check(settings, null, true, host, new Callback() {
                public void call(Applier job) {
                    try { job.apply(null, null); } catch (Cancelled e) { fail(); }
                }
            }, false);
            // Waiting for an empty task lets anything the check queued on the event thread run
            // before the dialogs are counted.
            SwingUtilities.invokeAndWait(() -> { });
            return host;
        } finally {
            // The server is stopped even when the check throws, so each call starts its own
            // server.
            server.stop(0);
        }
    }

    /** Help|Check for New Version against a change log on a loopback HTTP server. */
    @Test
    public void updateCheckShowsANewerVersionAndNothingForTheSameOne() throws Exception {
        UpdateSettings newer = new UpdateSettings();
        // "7.1.0" counts as newer than the product's version, so the new-version panel appears and
        // the change log's date is stored as the known latest version.
        RecordingHost host = checkForUpdate("7.1.0", newer);
        assertEquals(1, host.dialogs.size());
        assertTrue(host.dialogs.get(0) instanceof NewVersionPanel);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2009-06-01"), newer.getKnownLatestVersion());

        UpdateSettings same = new UpdateSettings();
        host = checkForUpdate(ProductInfo.getInstance().getVersion(), same);
        // With the product's own version, one dialog still appears, but it is not the new-version
        // panel and no latest version is stored.
        assertEquals(1, host.dialogs.size());
        assertTrue(!(host.dialogs.get(0) instanceof NewVersionPanel));
        assertNull(same.getKnownLatestVersion());
    }

    /** Help|Check for New Version asks the configured address as it is written, capitals and all. */
    @Test
    public void updateCheckKeepsTheCaseOfTheConfiguredAddress() throws Exception {
        checkForUpdate("7.1.0", new UpdateSettings(), "/AutoUpdate?type=Foundation");
        // The prefix check shows that the path and query keep their capitals and that the checker
        // appends "&check=manual" after the configured query.
        assertTrue(proxiedRequest, proxiedRequest.startsWith("/AutoUpdate?type=Foundation&check=manual"));
    }

    /** Help|Check for New Version with "Use proxy server" on: the request goes to the proxy. */
    @Test
    public void updateCheckAsksTheProxyOfThePreferences() throws Exception {
        UpdateSettings settings = new UpdateSettings();
        // Only the host is set here; checkForUpdate fills in the server's port as the proxy port
        // and points the direct address at a dead port.
        settings.setProxyHost("127.0.0.1");
        RecordingHost host = checkForUpdate("7.1.0", settings);
        assertTrue(host.dialogs.get(0) instanceof NewVersionPanel);
        // A request sent through an HTTP proxy carries the absolute URL, so the recorded URI
        // starts with the scheme and host and contains the update path.
        assertTrue(proxiedRequest, proxiedRequest.startsWith("http://127.0.0.1:") && proxiedRequest.contains("/autoupdate?type=foundation"));
    }

    /** Help|Register with a file that is no license: refused with the check's message, nothing installed. */
    @Test
    public void registeringAFileThatIsNoLicenseIsRefused() throws Exception {
        final File bad = File.createTempFile("license", ".txt");
        // The file holds a single name entry and nothing else, which the license check refuses.
        try (FileWriter out = new FileWriter(bad)) { out.write("Name=Somebody\n"); }
        final UserInputException[] refusal = new UserInputException[1];
        // The dialog is built and run on the event thread; the exception is stored in the array so
        // the assertions can run after invokeAndWait returns.
        SwingUtilities.invokeAndWait(() -> {
            WindowTracker tracker = new WindowTracker(new MenuBarBuilder() {
                public JMenuBar createMenuBar() { return null; }
                public void refreshAll() { }
                public void refreshAndUpdate() { }
            });
            LicenseRegisterDialog dialog = new LicenseRegisterDialog(tracker, new RecordingHost());
            // The first text field found in the dialog's component tree is where the license path
            // goes.
            textField(dialog.createComponent()).setText(bad.getPath());
            try {
                dialog.doWork();
            } catch (UserInputException e) {
                refusal[0] = e;
            }
        });
        assertEquals("Invalid or corrupted license!", refusal[0].getMessage());
        // After the refusal no license file exists and the product name stays "Foundation".
        assertTrue(!License.licenseFile.isFile());
        assertEquals("Foundation", License.getInstance().getProductName());
    }

    /** What a worker thread throws is reported as an error, not as a warning. */
    @Test
    public void exceptionOfAWorkerThreadIsReportedAsAnError() throws Exception {
        final List errors = new ArrayList();
        // The previous handler is kept and restored in the finally block, so later tests see it
        // again.
        ErrorListener previous = Preconditions.getHandler();
        Preconditions.setHandler(new ErrorListener() {
            public void onError(String message, Throwable cause) { errors.add(cause); }
            public void onWarning(String message, Throwable cause) { }
        });
        final RuntimeException fault = new RuntimeException("fault");
        try {
            Thread worker = new ErrorReportingThread("worker") {
                protected void execute() { throw fault; }
            };
            worker.start();
            // join waits for the thread to end, so the handler has been called before it is
            // restored and before the list is checked.
            worker.join();
        } finally {
            Preconditions.setHandler(previous);
        }
        // onError received exactly the thrown exception, once, while onWarning discards whatever
        // it is given.
        assertEquals(java.util.Collections.singletonList(fault), errors);
    }

    private static JTextField textField(Container container) {
        for (Component child : container.getComponents()) {
            if (child instanceof JTextField)
                return (JTextField) child;
            // The search is depth first; a nested container that holds a field is searched again
            // to return that field, and null means there is no text field anywhere below.
            if (child instanceof Container && textField((Container) child) != null)
                return textField((Container) child);
        }
        return null;
    }
}
