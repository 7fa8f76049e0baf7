package calmelio;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Project > Create Module as the wizard runs it: a local folder becomes a new module on the
 * pserver of .ci/pserver-setup.sh (a unique name per run), the folder its working copy and a
 * project; the repository listing then finds the module.
 */
public class ProjectsCreateModuleTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void createdModuleIsFoundOnTheServer() throws Exception {
        final MainWindow window = ProjectsTestWindow.open(folder);
        final ConnectionSpec profile = ProjectsTestWindow.profile(window);
        final String name = "create-module-" + System.currentTimeMillis();
        final File directory = folder.newFolder(name);
        final Applier[] create = new Applier[1];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                CreateModuleWizard wizard = new CreateModuleWizard(window);
                // What the dialog does when it is shown, then the pages' choices in their order.
                wizard.reset();
                wizard.setDirectory(directory);
                wizard.handleConnectionSpec(profile);
                wizard.setModuleName(name);
                wizard.setDescription(name);
                create[0] = wizard.createOperation();
            }
        });
        create[0].apply(NoOpSink.getInstance(), new PendingFlag());

        assertTrue(new File(directory, "CVS/Repository").isFile());
        assertNotNull(window.getApplication().getDateIndex().findProject(directory.getAbsolutePath()));
        ResultCollector listing = new ResultCollector();
        FileSyncContext root = FileSyncContext.create(profile, folder.newFolder(), OutputSink.DEFAULT,
            window.getPreferencesStore(), ModelAdapter.create(window.getApplication().getPreferences()).getNavigator());
        assertTrue(root.run(listing, NoOpSink.getInstance(), new PendingFlag(), PassThroughStreams.getInstance()));
        assertTrue(listing.getCollectedItems().toString(), listing.getCollectedItems().contains(name));
    }
}
