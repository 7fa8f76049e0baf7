package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.PosixFilePermission;
import java.util.Collection;
import java.util.Collections;

import org.junit.Assume;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Trace and Tools: reserved edit, editors, unedit, watch and watchers, RCS lock and unlock, and
 * the keyword substitution mode, through the commands the actions queue, on a module of the
 * test's own; the server side is checked with the cvs client.
 */
public class CvsTraceJobsTest {

    private static final Collection A = Collections.singleton(RemoteFilePath.create("a.txt"));

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CvsTestModule module;
    private File work;

    @Before
    public void checkout() throws Exception {
        module = new CvsTestModule(folder, "trace");
        work = module.checkout();
    }

    /** O27, O29, O28: an edit shows in cvs editors and in the editors query; unedit ends it and leaves the file unmodified and read-only, as the cvs client does. */
    @Test
    public void reservedEditEditorsAndUnedit() throws Exception {
        Path a = new File(work, "a.txt").toPath();
        long unmodified = a.toFile().lastModified();
        a.toFile().setWritable(false);
        EditCommand edit = EditCommand.ofCollection(A);
        edit.setOptions(OutputOptions.DEFAULT);
        assertTrue(module.run(work, edit));
        assertTrue(Files.getPosixFilePermissions(a).contains(PosixFilePermission.OWNER_WRITE));
        assertTrue(CvsTestModule.cvs(work, "editors").contains("a.txt\talice"));
        EditorsCommand editors = EditorsCommand.forDirectory(RemotePath.ROOT);
        assertTrue(module.run(work, editors));
        assertEquals("alice", editors.getEditors().get("a.txt"));

        assertTrue(module.run(work, UneditCommand.ofCollection(A)));
        assertEquals("", CvsTestModule.cvs(work, "editors"));
        assertEquals(unmodified, a.toFile().lastModified());
        assertFalse(Files.getPosixFilePermissions(a).contains(PosixFilePermission.OWNER_WRITE));
    }

    /** O30, O31: a watch added for commits shows in cvs watchers; the watchers query runs. */
    @Test
    public void watchShowsInWatchers() throws Exception {
        assertTrue(module.run(work, WatchRequest.create(A, ToggleMode.ADD, MultiValueField.COMMIT)));
        assertTrue(CvsTestModule.cvs(work, "watchers").contains("a.txt\talice\tcommit"));
        assertTrue(module.run(work, WatchersCommand.of(A)));
    }

    /**
     * O32, O33: admin -l locks the revision, admin -u unlocks it. Runs where the server lets users
     * lock (UserAdminOptions with l and u in CVSROOT/config; Debian's default allows k only).
     */
    @Test
    public void lockAndUnlock() throws Exception {
        Assume.assumeFalse(CvsTestModule.cvs(work, "admin", "-u", "a.txt").contains("restricted"));
        assertTrue(module.run(work, RcsLockCommand.ofFiles(A)));
        assertTrue(CvsTestModule.cvs(work, "log", "-h", "a.txt").contains("alice: 1.1"));
        assertTrue(module.run(work, FileScope.forFiles(A)));
        assertFalse(CvsTestModule.cvs(work, "log", "-h", "a.txt").contains("alice: 1.1"));
    }

    /** O35: a directory with a local change is kept; a clean one is released and deleted. */
    @Test
    public void releaseDeletesCleanDirectory() throws Exception {
        File b = new File(work, "sub/b.txt");
        CvsTestModule.write(b, "changed\n");
        b.setLastModified(System.currentTimeMillis() - 60000);
        assertFalse(module.run(work, new ReleaseOperation(RemotePath.parse("/sub"))));
        assertTrue(b.isFile());

        assertTrue(module.run(work, UpdateCommand.forFiles(Collections.singleton(RemoteFilePath.create("sub/b.txt")))));
        b.delete();
        assertTrue(module.run(work, UpdateCommand.forFile(RemotePath.parse("/sub"))));
        assertTrue(CvsTestModule.step(new ExecutionGuard(new ReleaseOperation(RemotePath.parse("/sub")), module.context(work), OutputSink.DEFAULT)));
        assertFalse(new File(work, "sub").exists());
        assertFalse(CvsTestModule.read(new File(work, "CVS/Entries")).contains("D/sub/"));
        assertTrue(new File(work, "a.txt").isFile());
    }

    /** O34: admin -kb sets the file's keyword substitution mode. */
    @Test
    public void keywordSubstitution() throws Exception {
        assertTrue(module.run(work, new KeywordSubstCommand(A, KeywordExpansion.BINARY)));
        assertTrue(CvsTestModule.cvs(work, "log", "-h", "a.txt").contains("keyword substitution: b"));
    }
}
