package calmelio;

import java.awt.EventQueue;
import java.util.TreeSet;

import org.junit.rules.TemporaryFolder;

/**
 * A main window on a fresh settings folder, and the pserver profile with its password in memory,
 * for the project tests.
 */
final class ProjectsTestWindow {

    private ProjectsTestWindow() {
    }

    static MainWindow open(TemporaryFolder folder) throws Exception {
        AppDirectories.setRootDirectory(folder.newFolder("home"));
        License.checkInstalledLicense();
        final AppModel model = new AppModel(new TreeSet(), License.getInstance(), ProductInfo.getInstance());
        final MainWindow[] window = new MainWindow[1];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                window[0] = MainWindow.create(model);
            }
        });
        return window[0];
    }

    /**
     * The profile joins the window's repository list, as the profile page offers only those.
     */
    static ConnectionSpec profile(MainWindow window) throws Exception {
        ResultHandler3 host = window.getPreferencesStore();
        ConnectionSpec spec = CvsRootParser.parseRoot(ProjectsCheckoutTest.ROOT, window.getApplication().getTreeModel());
        // A profile of that root may be stored already (repositories.xml of an earlier test).
        ConnectionSpec stored = window.getApplication().getNodeIndex().addRepository(spec);
        ((PServerMethod) stored).getScrambler().sendCommand("secret", false, new ErrorDisplay(host), host);
        return stored;
    }
}
