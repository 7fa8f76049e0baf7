package calmelio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Collections;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Tag/Branch: add tag, create branch and switch to it, remove tag, through the commands and chain
 * steps the actions queue, on a module of the test's own; the tags are checked with cvs rlog.
 */
public class CvsTagJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CvsTestModule module;

    @Before
    public void importModule() throws Exception {
        module = new CvsTestModule(folder, "tag");
    }

    /** O23: the working revisions get the tag; a moved tag (-F) follows a new revision. */
    @Test
    public void addTagShowsInLog() throws Exception {
        File work = module.checkout();
        TagCommand tag = TagCommand.forFiles(Collections.singleton(RemoteFilePath.create("a.txt")), "REL1");
        tag.setCheckOut(true);
        assertTrue(CvsTestModule.step(new ExecutionHandler(tag, module.context(work), OutputSink.DEFAULT)));
        assertTrue(rlog("").contains("REL1: 1.1.1.1"));

        CvsTestModule.write(new File(work, "a.txt"), "one\nmore\n");
        new File(work, "a.txt").setLastModified(System.currentTimeMillis() - 60000);
        String out = CvsTestModule.cvs(work, "commit", "-m", "more", "a.txt");
        assertTrue(out, out.contains("new revision: 1.2"));
        TagCommand move = TagCommand.forFiles(Collections.singleton(RemoteFilePath.create("a.txt")), "REL1");
        move.setForce(true);
        assertTrue(module.run(work, move));
        assertTrue(rlog("").contains("REL1: 1.2"));
    }

    /** O24: rtag -b from a tag makes the branch; the update switches the working copy to it. */
    @Test
    public void createBranchAndSwitchToIt() throws Exception {
        File work = module.checkout();
        assertTrue(module.run(work, TagCommand.forFile(RemotePath.ROOT, "START")));
        CvsCommand branch = RemoteTagCommand.createWithRevision(RemotePath.ROOT, "B1", "START", Collections.EMPTY_LIST);
        assertTrue(CvsTestModule.step(new ExecutionHandler(branch, module.context(work), OutputSink.DEFAULT)));
        assertTrue(rlog("").contains("B1: 1.1.1.1.0.2"));

        UpdateCommand update = UpdateCommand.forFile(RemotePath.ROOT);
        update.setLabel("B1");
        assertTrue(module.run(work, update));
        assertTrue(CvsTestModule.read(new File(work, "CVS/Entries")).contains("/a.txt/1.1.1.1/"));
        assertTrue(CvsTestModule.read(new File(work, "sub/CVS/Tag")).startsWith("TB1"));
    }

    /** O25: tag -d from the working files, and rtag -d for the files not checked out. */
    @Test
    public void removeTagLeavesLog() throws Exception {
        File work = module.checkout();
        assertTrue(module.run(work, TagCommand.forFile(RemotePath.ROOT, "GONE")));
        assertTrue(module.run(work, TagCommand.forFile(RemotePath.ROOT, "GONE2")));
        TagCommand remove = TagCommand.forFiles(Collections.singleton(RemoteFilePath.create("a.txt")), "GONE");
        remove.setDeleteTag(true);
        assertTrue(CvsTestModule.step(TransactionalAction.create(remove, module.context(work), OutputSink.DEFAULT)));
        assertFalse(rlog("/a.txt").contains("GONE:"));
        assertTrue(rlog("/sub/b.txt").contains("GONE:"));

        assertTrue(module.run(work, RtagCommand.create(RemotePath.ROOT, "GONE2", false, Collections.EMPTY_LIST)));
        assertFalse(rlog("").contains("GONE2"));
    }

    /** The harmless mistake the tag field checks for: a tag name with a space. */
    @Test
    public void tagNameWithSpaceIsRefused() throws Exception {
        final Exception[] thrown = new Exception[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                ChoiceOption name = new ChoiceOption("Tag Name", BranchTagFilter.TAGS_ONLY, CvsTestModule.HOST_WINDOW);
                name.setText("REL 1");
                try {
                    name.validate();
                } catch (UserInputException e) {
                    thrown[0] = e;
                }
            }
        });
        if (thrown[0] == null)
            fail("a tag name with a space passed");
        assertTrue(thrown[0].getMessage(), thrown[0].getMessage().contains("must not contain"));
    }

    private String rlog(String file) throws Exception {
        return CvsTestModule.cvs(folder.getRoot(), "rlog", "-h", module.name + file);
    }
}
