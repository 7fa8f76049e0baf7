package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.io.File;

import javax.swing.JFrame;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Project > Check Out as the wizard runs it: the choices of the pages go to CheckOutWizard,
 * whose check-out (SequentialOperation over the pserver of .ci/pserver-setup.sh) fills the target
 * folder and joins the project list with the checked-out module as its root.
 */
public class ProjectsCheckoutTest {

    static final String ROOT = ":pserver:alice@" + System.getProperty("calmelio.test.pserver.host", "127.0.0.1")
        + ":" + Integer.getInteger("calmelio.test.pserver.port", 2401) + System.getProperty("calmelio.test.pserver.root", "/srv/cvsroot");

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void checkoutOfModIntoAFolderOpensItAsAProject() throws Exception {
        final MainWindow window = ProjectsTestWindow.open(folder);
        final File target = folder.newFolder("work");
        checkOut(window, "mod", target);

        assertTrue(new File(target, "mod/a.txt").isFile());
        assertTrue(new File(target, "mod/sub/b.txt").isFile());
        // The project is added on the event thread after the check-out.
        EventQueue.invokeAndWait(new Runnable() { public void run() { } });
        assertNotNull(window.getApplication().getDateIndex().findProject(new File(target, "mod").getAbsolutePath()));
    }

    /** Two modules, the name of the second starting with the first's: the project is their folder. */
    @Test
    public void checkoutOfTwoModulesOpensTheirFolderAsAProject() throws Exception {
        final MainWindow window = ProjectsTestWindow.open(folder);
        final String first = new CvsTestModule(folder, "root").name;
        final String second = new CvsTestModule(folder, first).name;
        final File target = folder.newFolder("both");
        final ConnectionSpec profile = ProjectsTestWindow.profile(window);
        final Applier[] checkout = new Applier[1];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                CheckOutWizard wizard = wizard(window, profile);
                wizard.setFileEntries(new NamedRevision[] { new ModuleRef(first), new ModuleRef(second) });
                wizard.setTarget(target, null);
                checkout[0] = wizard.runCheckout();
            }
        });
        checkout[0].apply(NoOpSink.getInstance(), new PendingFlag());

        assertTrue(new File(target, second + "/a.txt").isFile());
        EventQueue.invokeAndWait(new Runnable() { public void run() { } });
        assertNotNull(window.getApplication().getDateIndex().findProject(target.getAbsolutePath()));
    }

    /** A module that doesn't exist: the server's message reaches the window's Output. */
    @Test
    public void checkoutOfAMissingModuleShowsTheServersMessage() throws Exception {
        final MainWindow window = ProjectsTestWindow.open(folder);
        final File target = folder.newFolder("none");
        checkOut(window, "nosuch", target);

        javax.swing.JTextArea output = OutputPanel.getTextArea((OutputPanel) window.getCurrentDocument());
        for (int i = 0; i < 50 && output.getText().indexOf("Command Aborted.") < 0; i++)
            Thread.sleep(100);
        assertTrue(output.getText(), output.getText().indexOf("cannot find module `nosuch' - ignored") >= 0);
    }

    /**
     * With a tag (-r) the server names the folder's sticky tag before any file of it, so the
     * folder is created for its CVS/Tag.
     */
    @Test
    public void checkoutOfATagWritesTheStickyTagOfTheNewFolder() throws Exception {
        final MainWindow window = ProjectsTestWindow.open(folder);
        final File target = folder.newFolder("tagged");
        final ConnectionSpec profile = ProjectsTestWindow.profile(window);
        final FileSyncContext[] context = new FileSyncContext[1];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                CheckOutWizard wizard = wizard(window, profile);
                context[0] = wizard.createOperation(target, ModelAdapter.create(window.getApplication().getPreferences()));
            }
        });
        CheckoutCommand checkout = new CheckoutCommand("mod");
        checkout.setLabel("start");
        assertTrue(context[0].run(checkout, NoOpSink.getInstance(), new PendingFlag(), PassThroughStreams.getInstance()));

        assertTrue(new File(target, "mod/a.txt").isFile());
        assertEquals("Nstart", new String(java.nio.file.Files.readAllBytes(new File(target, "mod/CVS/Tag").toPath())).trim());
    }

    /** Check Out of the module into the folder, as the wizard runs it with the profile of the window. */
    private static void checkOut(final MainWindow window, final String module, final File target) throws Exception {
        final ConnectionSpec profile = ProjectsTestWindow.profile(window);
        final Applier[] checkout = new Applier[1];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                CheckOutWizard wizard = wizard(window, profile);
                wizard.setFileEntries(new NamedRevision[] { new ModuleRef(module) });
                wizard.setTarget(target, null);
                checkout[0] = wizard.runCheckout();
            }
        });
        checkout[0].apply(NoOpSink.getInstance(), new PendingFlag());
    }

    /** The Check Out wizard on the profile, on the event thread. */
    private static CheckOutWizard wizard(MainWindow window, ConnectionSpec profile) {
        CheckOutWizard wizard = new CheckOutWizard(window);
        // The profile page's panel, which shows the module listing's progress in the dialog.
        ScrollableFormPanel profilePage = new ScrollableFormPanel(window.getRepositoryFacade());
        new JFrame().add(profilePage.getView());
        wizard.setOperation(profile, profilePage);
        return wizard;
    }
}
