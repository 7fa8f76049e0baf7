package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collections;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Modify menu's jobs through their own command classes over the pserver of
 * .ci/pserver-setup.sh, each on a module of its own imported for the test; the server side is
 * checked with the cvs command-line client.
 */
public class CvsModifyJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private CvsTestModule module;

    @Before
    public void importModule() throws Exception {
        module = new CvsTestModule(folder, "modify");
    }

    /** O3: an update brings down another checkout's commit, and a conflicting change leaves markers. */
    @Test
    public void updateBringsCommitDownAndConflicts() throws Exception {
        File mine = checkout();
        File other = checkout();
        write(new File(other, "a.txt"), "one\nTWO\n");
        CvsTestModule.cvs(other, "commit", "-m", "other");

        UpdateCommand update = UpdateCommand.forFile(RemotePath.parse("/"));
        update.setCheckoutFlag(true);
        assertTrue(run(mine, update));
        assertEquals("one\nTWO\n", CvsTestModule.read(new File(mine, "a.txt")));

        write(new File(other, "a.txt"), "one\nTWO\nfour\n");
        CvsTestModule.cvs(other, "commit", "-m", "other again");
        write(new File(mine, "a.txt"), "one\nTWO\nmine\n");
        run(mine, UpdateCommand.forFiles(Collections.singleton(RepositoryPath3.create("a.txt"))));
        assertTrue(CvsTestModule.read(new File(mine, "a.txt")).contains("<<<<<<< a.txt"));
        String status = CvsTestModule.cvs(mine, "status", "a.txt");
        assertTrue(status, status.contains("Unresolved Conflict") || status.contains("File had conflicts on merge"));
    }

    /** O8: a new file goes in as binary with -kb and its commit lands on the server. */
    @Test
    public void addBinaryFileAndCommit() throws Exception {
        File mine = checkout();
        write(new File(mine, "b.bin"), "\u0000\u0001bin");
        assertTrue(run(mine, new AddCommand(Collections.singleton(RepositoryPath3.create("b.bin")), KeywordExpansion.BINARY)));
        assertTrue(CvsTestModule.read(new File(mine, "CVS/Entries")).contains("/b.bin/0/"));
        assertTrue(run(mine, commit("b.bin", "add")));
        assertTrue(CvsTestModule.cvs(mine, "log", "b.bin").contains("keyword substitution: b"));
    }

    /** O4: a switch to a branch makes it sticky and fetches its revision; resetting goes back to the head. */
    @Test
    public void switchToBranchAndBack() throws Exception {
        File mine = checkout();
        commitOnBranch(mine, "br", "on branch\n");

        UpdateCommand toBranch = UpdateCommand.forFile(RemotePath.parse("/"));
        toBranch.setLabel("br");
        assertTrue(run(mine, toBranch));
        assertEquals("on branch\n", CvsTestModule.read(new File(mine, "a.txt")));
        assertTrue(CvsTestModule.read(new File(mine, "CVS/Entries")).contains("/Tbr"));

        UpdateCommand toHead = UpdateCommand.forFile(RemotePath.parse("/"));
        toHead.setResetSticky(true);
        assertTrue(run(mine, toHead));
        assertEquals("one\n", CvsTestModule.read(new File(mine, "a.txt")));
    }

    /** O5: a merge from a branch brings the branch's change into the working copy. */
    @Test
    public void mergeFromBranch() throws Exception {
        File mine = checkout();
        commitOnBranch(mine, "fix", "one\nfixed\n");

        assertTrue(run(mine, UpdateCommand3.create(RemotePath.parse("/"), true, false, false, false, "fix", null)));
        assertEquals("one\nfixed\n", CvsTestModule.read(new File(mine, "a.txt")));
    }

    /** O6: a commit with its message, then the tag of the committed files, as the commit dialog chains them. */
    @Test
    public void commitWithMessageThenTag() throws Exception {
        File mine = checkout();
        write(new File(mine, "a.txt"), "one\nchanged\n");
        CommitCommand commit = commit("a.txt", "my message");
        FileSyncContext context = module.context(mine);
        FileSetOperation tag = new FileSetOperation("after_commit", context, MessageSink2.DEFAULT);
        assertTrue(CvsTestModule.step(new ScopedRunner(commit, tag, context, MessageSink2.DEFAULT, null)));
        assertTrue(CvsTestModule.step(tag));
        String log = CvsTestModule.cvs(mine, "log", "a.txt");
        assertTrue(log, log.contains("revision 1.2") && log.contains("my message") && log.contains("after_commit: 1.2.0.2"));
    }

    /** O9: a removed file's commit puts it into the Attic. */
    @Test
    public void removeGoesToAttic() throws Exception {
        File mine = checkout();
        assertTrue(new File(mine, "a.txt").delete());
        assertTrue(run(mine, new RemoveCommand(Collections.singleton(RepositoryPath3.create("a.txt")))));
        assertTrue(CvsTestModule.read(new File(mine, "CVS/Entries")).contains("/a.txt/-1.1.1.1/"));
        assertTrue(run(mine, commit("a.txt", "gone")));
        assertTrue(CvsTestModule.cvs(mine, "log", "a.txt").contains("/Attic/a.txt,v"));
    }

    /** O10 and O11: revert fetches a clean copy; resetting a touched file leaves it unchanged. */
    @Test
    public void revertAndResetTouched() throws Exception {
        File mine = checkout();
        write(new File(mine, "a.txt"), "local change\n");
        UpdateOperation2 revert = UpdateOperation2.forFiles(Collections.singleton(RepositoryPath3.create("a.txt")), true);
        revert.setMakeWritable(true);
        assertTrue(run(mine, revert));
        assertEquals("one\n", CvsTestModule.read(new File(mine, "a.txt")));

        write(new File(mine, "a.txt"), "one\n");
        UpdateOperation2 reset = UpdateOperation2.forFile(RemotePath.parse("/"), true);
        reset.setUpdateLocal(true);
        assertTrue(run(mine, reset));
        // Checked-in gave the entry the file's time stamp, so the file no longer counts as changed.
        File a = new File(mine, "a.txt");
        assertTrue(CvsTestModule.read(new File(mine, "CVS/Entries")).contains("/a.txt/1.1.1.1/" + EntryLine.formatDate(new java.util.Date(a.lastModified())) + "/"));
    }

    /** O12: the status query reports a changed file as locally modified. */
    @Test
    public void statusShowsLocalChange() throws Exception {
        File mine = checkout();
        write(new File(mine, "a.txt"), "changed\n");
        final StringBuffer out = new StringBuffer();
        MessageSink2 sink = new MessageSink2() {
            public void write(String message) {
                out.append(message).append('\n');
            }
        };
        assertTrue(CvsTestModule.step(new CommandRunner2(StatusCommand.of(RemotePath.parse("/")), module.context(mine), sink)));
        assertTrue(out.toString(), out.toString().contains("Status: Locally Modified"));
    }

    /** O14: Ignore puts a new file's name into its folder's .cvsignore, and cvs no longer lists the file. */
    @Test
    public void ignoreWritesFolderCvsIgnore() throws Exception {
        final ReportsTestProject project = new ReportsTestProject(folder);
        CvsTestModule.write(new File(project.work, "junk.tmp"), "x\n");
        assertTrue(CvsTestModule.cvs(project.work, "-n", "-q", "update").contains("? junk.tmp"));
        refresh(project);
        DirectoryNode2 root = ((FileSelection2) project.selection().collectAll().get(0)).getRoot();
        java.util.List junk = new java.util.ArrayList();
        for (java.util.Iterator i = root.getFiles().iterator(); i.hasNext();) {
            FileNode file = (FileNode) i.next();
            if (file.getLabel().equals("junk.tmp"))
                junk.add(file);
        }
        assertEquals(1, junk.size());
        new IgnoreFilesAction(junk, null, false, LineEndings.UNIX, CvsTestModule.HOST_WINDOW).apply(new DoubleListener() {
            public void setValue(double value) { }
            public void accept(String text) { }
        }, null);
        assertEquals("junk.tmp\n", CvsTestModule.read(new File(project.work, ".cvsignore")));
        assertTrue(!CvsTestModule.cvs(project.work, "-n", "-q", "update").contains("junk.tmp"));
    }

    /** O7: Smart Commit adds the new file, removes the missing one and commits both under one message. */
    @Test
    public void smartCommitAddsRemovesAndCommits() throws Exception {
        final ReportsTestProject project = new ReportsTestProject(folder);
        CvsTestModule.write(new File(project.work, "n.txt"), "new\n");
        assertTrue(new File(project.work, "a.txt").delete());
        refresh(project);
        // Smart Commit takes the files selected in the file table.
        ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                FileTable table = (FileTable) find(MainWindow.getWindowListenerOf(project.window), FileTable.class);
                table.selectAll();
                project.window.getWindowManager().getSelectionHandler().focusGained(new java.awt.event.FocusEvent(table, java.awt.event.FocusEvent.FOCUS_GAINED));
                return null;
            }
        });
        final ChangeContext selection = project.selection();
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new CommitAction4(project.window.getWindowManager().getView().updateEnabledState(), project.window).applySelection(null, selection);
            }
        });
        final java.awt.Window dialog = ReportsTestProject.showing("Smart Commit");
        ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                ((javax.swing.JTextArea) find(dialog, javax.swing.JTextArea.class)).setText("smart");
                ((javax.swing.RootPaneContainer) dialog).getRootPane().getDefaultButton().doClick();
                return null;
            }
        });
        // The action queues its chain once the dialog's modal loop has returned.
        ReportsTestProject.onEdt(new java.util.concurrent.Callable() { public Object call() { return null; } });
        project.waitForJobs();
        String rlog = CvsTestModule.cvs(project.work, "rlog", project.module.name);
        assertTrue(rlog, rlog.matches("(?s).*/n\\.txt,v.*revision 1\\.1\\s.*smart.*"));
        assertTrue(rlog, rlog.matches("(?s).*/Attic/a\\.txt,v.*state: dead.*smart.*"));
    }

    private static java.awt.Component find(java.awt.Component c, Class type) {
        if (type.isInstance(c))
            return c;
        if (c instanceof java.awt.Container)
            for (java.awt.Component child : ((java.awt.Container) c).getComponents()) {
                java.awt.Component found = find(child, type);
                if (found != null)
                    return found;
            }
        return null;
    }

    /** View > Refresh on the project's top folder, waited for. */
    private static void refresh(final ReportsTestProject project) throws Exception {
        final ChangeContext selection = project.selection();
        ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                new RevisionChangeHandler(project.window).applySelection(null, selection);
                return null;
            }
        });
        project.waitForJobs();
    }

    private File checkout() throws Exception {
        return module.checkout();
    }

    /** Makes the branch from the working copy and commits the text of a.txt on it from another checkout. */
    private void commitOnBranch(File mine, String branch, String text) throws Exception {
        CvsTestModule.cvs(mine, "tag", "-b", branch);
        File other = checkout();
        CvsTestModule.cvs(other, "update", "-r", branch);
        write(new File(other, "a.txt"), text);
        CvsTestModule.cvs(other, "commit", "-m", "on " + branch);
    }

    private static CommitCommand commit(String file, String message) {
        CommitCommand commit = CommitCommand.of(Collections.singleton(RepositoryPath3.create(file)));
        commit.setMessage(message);
        return commit;
    }

    private boolean run(File dir, CvsCommand command) {
        return module.run(dir, command);
    }

    /** CVS/Entries holds whole seconds: the time stamp is set back so that a change is seen. */
    private static void write(File file, String text) throws Exception {
        CvsTestModule.write(file, text);
        file.setLastModified(file.lastModified() - 60000);
    }
}
