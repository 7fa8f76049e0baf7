/*
 * Checks repository profiles, the CVS/Root of working copies, and the stored and master passwords
 * against the pserver named by ROOT. A static AppModel is built once in settings() over a
 * temporary home directory, and the tests that need it share it. Password prompts are answered by
 * two ReportFormatter objects: NO_MASTER cancels every prompt and MASTER always gives "master".
 * HOST stands in wherever the program's classes want a dialog host. The UI test opens a modal
 * dialog from the event queue and clicks its buttons by their text, and repositoriesFile lets
 * tests delete the profiles they saved.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Repository profiles and the working copy's CVS/Root (Project > Repository Profiles), through the program's classes over the pserver of .ci/pserver-setup.sh.
 */
public class ProjectsProfilesTest {

    private static final String ROOT = ":pserver:alice@" + System.getProperty("calmelio.test.pserver.host", "127.0.0.1")
        + ":" + Integer.getInteger("calmelio.test.pserver.port", 2401) + System.getProperty("calmelio.test.pserver.root", "/srv/cvsroot");

    /** The passwords stay in memory; no master password is ever asked for. */
    private static final ReportFormatter NO_MASTER = new ReportFormatter() {
        // Both methods throw instead of returning a password, so a store opened with this
        // formatter gets a cancellation whenever it reaches for the master password.
        public String render(MasterPasswordStore store, ErrorDisplay e, ResultHandler3 c) throws PasswordStoreCancelledException {
            throw new PasswordStoreCancelledException();
        }
        public String renderSummary(MasterPasswordStore store, ErrorDisplay e, ResultHandler3 c) throws PasswordStoreCancelledException {
            throw new PasswordStoreCancelledException();
        }
    };

    /** The master password "master", given whenever the store asks for it. */
    private static final ReportFormatter MASTER = new ReportFormatter() {
        // The value matches the password that removedMasterPasswordKeepsTheStoredPasswords sets
        // with store.setPassword("master").
        public String render(MasterPasswordStore store, ErrorDisplay e, ResultHandler3 c) { return "master"; }
        public String renderSummary(MasterPasswordStore store, ErrorDisplay e, ResultHandler3 c) { return "master"; }
    };

    /**
     * handle answers every dialog with 0, and finish does nothing.
     */
    private static final ResultHandler3 HOST = new ResultHandler3() {
        public int handle(QDialogBase dialog) { return 0; }
        public void finish() { }
    };

    private static AppModel model;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * The settings root is pointed at a fresh temporary directory before the license is checked
     * and the model is created.
     */
    @BeforeClass
    public static void settings() throws Exception {
        File home = Files.createTempDirectory("calmelio-home").toFile();
        AppDirectories.setRootDirectory(home);
        License.checkInstalledLicense();
        model = new AppModel(new TreeSet(), License.getInstance(), ProductInfo.getInstance());
    }

    /** "Verify connection" of the profile dialog: the same call ConnectionVerifier makes. */
    @Test
    public void verifyConnectionLogsInOrReportsTheRefusal() throws Exception {
        ConnectionSpec profile = profile("secret");
        // With the right password, tryAuthenticate must return true.
        assertTrue(new ConnectionOpener(profile, model.getPreferences().getConnectionSettings(), HOST).tryAuthenticate(model.getEventHandler()));

        ConnectionSpec wrong = profile("wrong");
        // fail() throws an AssertionError, which the catch below does not take, so an accepted
        // wrong password fails the test. A rejection must arrive as AuthenticationFailedException
        // with exactly this message.
        try {
            new ConnectionOpener(wrong, model.getPreferences().getConnectionSettings(), HOST).tryAuthenticate(model.getEventHandler());
            fail("wrong password accepted");
        } catch (AuthenticationFailedException e) {
            assertEquals("Wrong password or unknown user.", e.getMessage());
        }
    }

    /** A working copy's CVS/Root is read as a profile, and the matching stored profile is found. */
    @Test
    public void profileFromCvsRoot() throws Exception {
        File work = folder.newFolder();
        File cvs = new File(work, "CVS");
        cvs.mkdir();
        // Root and Repository are written as CVS writes them, one line each with a trailing
        // newline, in ISO-8859-1.
        Files.write(new File(cvs, "Root").toPath(), (ROOT + "\n").getBytes(StandardCharsets.ISO_8859_1));
        Files.write(new File(cvs, "Repository").toPath(), "mod\n".getBytes(StandardCharsets.ISO_8859_1));
        CvsFolder folderInfo = new CvsFolder(work);
        folderInfo.reload(model.getTreeModel());

        ConnectionSpec root = folderInfo.getRoot();
        assertTrue(root instanceof PServerMethod);
        assertEquals("alice", root.getUser());
        // The expected path is derived from ROOT. With the defaults, the text after the last ':'
        // is "2401/srv/cvsroot", and stripping the leading digits leaves "/srv/cvsroot".
        assertEquals(ROOT.substring(ROOT.lastIndexOf(':') + 1).replaceFirst("^\\d+", ""), root.getPath());
        RepositoryList profiles = new RepositoryList(model.getTreeModel());
        // addRepository returns the stored profile. findRepository must give back that same
        // instance for the separately parsed root from CVS/Root, so matching does not depend on
        // identity.
        ConnectionSpec stored = profiles.addRepository(CvsRootParser.parseRoot(ROOT, model.getTreeModel()));
        assertSame(stored, profiles.findRepository(root));
    }

    /**
     * Tools > Change Used Repository: the step ChangeUsedRepositoryAction queues, with the arguments it passes, rewrites
     * the CVS/Root of the selected folder and of its subfolders.
     */
    @Test
    public void changeUsedRepositoryRewritesEveryRoot() throws Exception {
        File work = new CvsTestModule(folder, "profiles").checkout();
        WorkingDirectoryNode top = WorkingDirectoryNode.forDirectory(work, model.getTreeModel());
        // The tree is reloaded from disk first, so that the node has the entry that requireEntry
        // asks for below.
        new DirectoryReloader(CvsIgnore.getGlobal(), FileSelection.forEntry(top), LineEndings.UNIX, model.getTreeModel()).apply(NoOpSink.getInstance(), new PendingFlag());
        // The new root differs from ROOT in user, host and path, so a partial rewrite would show
        // in the assertions.
        ConnectionSpec other = CvsRootParser.parseRoot(":pserver:bob@otherhost:/srv/other", model.getTreeModel());
        TaskChain chain = new TaskChain(model.getEventHandler(), HOST);
        chain.addStep(new CvsRootChanger(top, top.requireEntry(), other, LineEndings.UNIX, HOST));
        chain.apply(NoOpSink.getInstance(), new PendingFlag());
        // Both the top folder and its sub folder must now hold exactly the new root plus a
        // newline.
        assertEquals(":pserver:bob@otherhost:/srv/other\n", CvsTestModule.read(new File(work, "CVS/Root")));
        assertEquals(":pserver:bob@otherhost:/srv/other\n", CvsTestModule.read(new File(work, "sub/CVS/Root")));
    }

    /** Tools > Pin Revision makes the file sticky to its revision; Unpin Revision takes that back, as cvs status shows. */
    @Test
    public void pinAndUnpinRevision() throws Exception {
        File work = new CvsTestModule(folder, "pin").checkout();
        WorkingDirectoryNode top = WorkingDirectoryNode.forDirectory(work, model.getTreeModel());
        new DirectoryReloader(CvsIgnore.getGlobal(), FileSelection.forEntry(top), LineEndings.UNIX, model.getTreeModel()).apply(NoOpSink.getInstance(), new PendingFlag());
        java.util.Set a = java.util.Collections.singleton(top.getFiles().get(0));
        // The tab characters in the expected text follow the layout of cvs status output. Pinning
        // gives the revision as the sticky tag, and unpinning gives "(none)".
        StickyResetOperation.createRemovingAll(a, LineEndings.UNIX, "Pin Revision", HOST).apply(NoOpSink.getInstance(), new PendingFlag());
        assertTrue(CvsTestModule.cvs(work, "status", "a.txt").contains("Sticky Tag:\t\t1.1.1.1"));
        StickyResetOperation.createKeepingFlags(a, LineEndings.UNIX, "Unpin Revision", HOST).apply(NoOpSink.getInstance(), new PendingFlag());
        assertTrue(CvsTestModule.cvs(work, "status", "a.txt").contains("Sticky Tag:\t\t(none)"));
    }

    /**
     * Repository Profiles, Add: the steps of RepositoryProfilesDialog.showRepositoryProfiles with a stored password
     * put it into the passwords file, where a key store opened anew after a restart finds it.
     */
    @Test
    public void addedProfileKeepsItsStoredPassword() throws Exception {
        File file = new File(folder.getRoot(), "passwords");
        ErrorDisplay errors = new ErrorDisplay(HOST);
        // The key store and the reloaded one below both use MASTER, so each opening of the
        // passwords file gets "master".
        PersistentKeyStore keys = PersistentKeyStore.open(file, MASTER);
        RepositoryList repositories = new RepositoryList(keys);
        EntryCollection stores = keys.lookup(errors, HOST);
        RevisionCache models = new RevisionCache(repositories, new ConnectionTypes(stores));
        ConnectionSpec added = CvsRootParser.parseRoot(ROOT, stores);
        ((PServerMethod) added).getScrambler().sendCommand("secret", true, errors, HOST);
        ((RepositoryList) models.getResult()).getRepositories().add(added);
        // The edited entries are copied back into the key store before the commit and the save, as
        // the dialog's steps do.
        keys.copyFrom(stores, errors, HOST);
        models.commit(new ConnectionTypes(keys));
        File profiles = repositoriesFile();
        // The settings folder may not exist yet, so it is created before save writes
        // repositories.xml.
        profiles.getParentFile().mkdirs();
        try {
            assertTrue(repositories.save(keys));
            // The profile is read back through a newly opened key store on the same file, as
            // happens after a restart. Getting "secret" back shows that the password reached the
            // file.
            ConnectionSpec loaded = (ConnectionSpec) RepositoryList.load(PersistentKeyStore.open(file, MASTER), new TreeSet()).getRepositories().get(0);
            assertEquals("secret", ((PServerMethod) loaded).getScrambler().execute(errors, HOST));
        } finally {
            profiles.delete();
        }
    }

    /** Removing the master password: the store opens without one and keeps the passwords it holds. */
    @Test
    public void removedMasterPasswordKeepsTheStoredPasswords() throws Exception {
        final File file = new File(folder.getRoot(), "passwords");
        // The store is used on the event dispatch thread through onEdt.
        ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() throws Exception {
                MasterPasswordStore store = MasterPasswordStore.load(file, MASTER);
                store.setPassword("master");
                CachedValue phrase = store.addPhrase(null, true);
                phrase.setValue("secret");
                store.save(store.getPhraseIds());
                // The key store on the same file removes the master password, which it can only
                // open with MASTER.
                PersistentKeyStore.open(file, MASTER).remove(new ErrorDisplay(HOST), HOST);
                // Reopened with NO_MASTER, the store must not need a password at all. Any prompt
                // would be cancelled, so the phrase found by its index proves the password
                // survived without one.
                MasterPasswordStore reopened = MasterPasswordStore.load(file, NO_MASTER);
                assertTrue(!reopened.needsPassword());
                reopened.configure(true, null, null);
                assertEquals("secret", reopened.getPhrase(phrase.getIndex()).getValue());
                return null;
            }
        });
    }

    /** Repository Profiles > Edit of an ext profile, then OK twice: its password and accepted host key stay. */
    @Test
    public void editedExtProfileKeepsItsPasswordAndHostKey() throws Exception {
        final MainWindow window = ProjectsTestWindow.open(folder);
        final SshConnection ext = (SshConnection) CvsRootParser.parseRoot(":ext:sshcvs@127.0.0.1:/srv/sshroot", window.getApplication().getTreeModel());
        OperationFactory login = new OperationFactory();
        login.setFingerprint(new HostKey("127.0.0.1", "11:22:33"));
        ext.setSettings(login);
        ext.getPassword().sendCommand("secret", false, new ErrorDisplay(HOST), HOST);
        window.getApplication().getNodeIndex().addRepository(ext);
        // invokeLater is used because the profiles dialog is modal; invokeAndWait would block the
        // test thread until it closed.
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                RepositoryProfilesDialog.showRepositoryProfiles(window, ext);
            }
        });
        final java.awt.Window profiles = ReportsTestProject.showing("Repository Profiles");
        // Each button opens or closes a modal dialog, so it is clicked in an event of its own.
        press(profiles, "Edit...");
        final java.awt.Window edit = ReportsTestProject.showing("Edit Repository Profile");
        press(edit, "OK");
        // The test waits for each dialog to close, so the next press finds the state that OK left
        // behind.
        while (edit.isShowing())
            Thread.sleep(100);
        press(profiles, "OK");
        while (profiles.isShowing())
            Thread.sleep(100);
        // The OK saved the profiles file, which is deleted here so other windows start without the
        // profile.
        repositoriesFile().delete();
        SshConnection edited = (SshConnection) window.getApplication().getNodeIndex().findRepository(ext);
        assertEquals("secret", edited.getPassword().execute(new ErrorDisplay(HOST), HOST));
        // After two OKs, both the password and the accepted fingerprint must be unchanged on the
        // stored profile.
        assertEquals(new HostKey("127.0.0.1", "11:22:33"), ((FingerprintOption) edited.getSettings()).getFingerprint());
    }

    /**
     * repositories.xml lies in the settings folder of the test that first loaded RepositoryList; a
     * test that saves profiles removes it again, so that the other tests' windows start without them.
     */
    private static File repositoriesFile() throws Exception {
        // The field is private and static, so it is made accessible and read with a null instance.
        Field stored = RepositoryList.class.getDeclaredField("repositoriesFile");
        stored.setAccessible(true);
        return (File) stored.get(null);
    }

    private static void press(final java.awt.Component window, final String text) throws Exception {
        // The pause gives a newly shown dialog time to lay out its buttons. The click then runs as
        // its own event, so a modal dialog it opens does not block the caller.
        Thread.sleep(300);
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                click(window, text);
            }
        });
    }

    private static void click(java.awt.Component c, String text) {
        // The search is depth first and does not stop at the first match: every button in the tree
        // with that exact text is clicked. A button whose text differs is still searched as a
        // container.
        if (c instanceof javax.swing.AbstractButton && text.equals(((javax.swing.AbstractButton) c).getText()))
            ((javax.swing.AbstractButton) c).doClick();
        else if (c instanceof java.awt.Container)
            for (java.awt.Component child : ((java.awt.Container) c).getComponents())
                click(child, text);
    }

    private ConnectionSpec profile(String password) throws Exception {
        // Each profile gets a read-only key store on a new empty file from the temporary folder,
        // and prompts for the master password are cancelled.
        ConnectionSpec spec = CvsRootParser.parseRoot(ROOT, PersistentKeyStore.openReadOnly(folder.newFile(), NO_MASTER));
        ((PServerMethod) spec).getScrambler().sendCommand(password, false, new ErrorDisplay(HOST), HOST);
        return spec;
    }
}
