package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Collections;
import java.util.List;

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
        run(mine, UpdateCommand.forFiles(Collections.singleton(RemoteFilePath.create("a.txt"))));
        assertTrue(CvsTestModule.read(new File(mine, "a.txt")).contains("<<<<<<< a.txt"));
        String status = CvsTestModule.cvs(mine, "status", "a.txt");
        assertTrue(status, status.contains("Unresolved Conflict") || status.contains("File had conflicts on merge"));
    }

    /** O3: Update from the menu takes the project's Settings: compression and no history logging. */
    @Test
    public void updateUsesTheProjectSettings() throws Exception {
        final ReportsTestProject project = new ReportsTestProject(folder);
        project.window.getApplication().getPreferences().getConnectionSettings().setLoggingEnabled(true);
        ProjectSettings settings = project.window.getWindowManager().getCurrentProject().getConfig();
        settings.setUseGzip(true);
        settings.setNoHistoryLogging(true);
        final ChangeContext selection = project.selection();
        confirm(project, "Update", new Runnable() {
            public void run() {
                new UpdateFilesAction(project.window).applySelection(null, selection);
            }
        });
        String sent = "";
        for (File log : AppDirectories.resolve("connection-logs").listFiles())
            if (log.getName().endsWith(".out"))
                sent += CvsTestModule.read(log);
        assertTrue(sent, sent.contains("Gzip-stream") && sent.contains("Global_option -l"));
    }

    /**
     * Change Log Message of the log window with the text cleared: the revision's message becomes
     * empty, and the message pane of the window shows it while the revision stays selected.
     */
    @Test
    public void changeLogMessageToEmpty() throws Exception {
        final ReportsTestProject project = new ReportsTestProject(folder);
        WorkingDirectoryNode root = ((RootFileSelection) project.selection().collectAll().get(0)).getRoot();
        ProcessCommandTask.install(CommandLog.create(RemoteFilePath.create("a.txt"), root, project.window), "1.1", project.window.createDialogFactory());
        final javax.swing.JFrame log = (javax.swing.JFrame) ReportsTestProject.showing("[a.txt] - Log");
        // The message pane is the text area below the tabs.
        final javax.swing.JTextArea pane = (javax.swing.JTextArea) ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                return find(find(log, javax.swing.JTabbedPane.class).getParent().getComponent(1), javax.swing.JTextArea.class);
            }
        });
        assertEquals("Initial revision", pane.getText());
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                javax.swing.JMenu file = log.getJMenuBar().getMenu(0);
                for (int i = 0; i < file.getItemCount(); i++)
                    if (file.getItem(i) != null && file.getItem(i).getText().startsWith("Change Log Message"))
                        file.getItem(i).doClick();
            }
        });
        final java.awt.Window dialog = ReportsTestProject.showing("Change Log Message");
        ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                ((javax.swing.JTextArea) find(dialog, javax.swing.JTextArea.class)).setText("");
                ((javax.swing.RootPaneContainer) dialog).getRootPane().getDefaultButton().doClick();
                return null;
            }
        });
        ReportsTestProject.onEdt(new java.util.concurrent.Callable() { public Object call() { return null; } });
        project.waitForJobs();
        String rlog = CvsTestModule.cvs(project.work, "log", "-r1.1", "a.txt");
        assertTrue(rlog, rlog.contains("*** empty log message ***"));
        assertEquals("", pane.getText());
    }

    /** O8: a new file goes in as binary with -kb and its commit lands on the server. */
    @Test
    public void addBinaryFileAndCommit() throws Exception {
        File mine = checkout();
        write(new File(mine, "b.bin"), "\u0000\u0001bin");
        assertTrue(run(mine, new AddCommand(Collections.singleton(RemoteFilePath.create("b.bin")), KeywordExpansion.BINARY)));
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

        assertTrue(run(mine, MergeCommand.create(RemotePath.parse("/"), true, false, false, false, "fix", null)));
        assertEquals("one\nfixed\n", CvsTestModule.read(new File(mine, "a.txt")));
    }

    /** O3, O5: without recursion, an update and a merge with "Create missing directories" on leave a changed file in sub alone. */
    @Test
    public void flatUpdateAndMergeLeaveTheSubfolderAlone() throws Exception {
        File mine = checkout();
        write(new File(mine, "sub/b.txt"), "mine\n");
        UpdateCommand update = UpdateCommand.forFile(RemotePath.parse("/"));
        update.setResetFlag(false);
        update.setCheckoutFlag(true);
        assertTrue(run(mine, update));
        assertTrue(run(mine, MergeCommand.create(RemotePath.parse("/"), false, true, false, false, "start", null)));
        assertEquals("mine\n", CvsTestModule.read(new File(mine, "sub/b.txt")));
    }

    /** O6: a commit with its message, then the tag of the committed files, as the commit dialog chains them. */
    @Test
    public void commitWithMessageThenTag() throws Exception {
        File mine = checkout();
        write(new File(mine, "a.txt"), "one\nchanged\n");
        CommitCommand commit = commit("a.txt", "my message");
        FileSyncContext context = module.context(mine);
        FileSetOperation tag = new FileSetOperation("after_commit", context, OutputSink.DEFAULT);
        assertTrue(CvsTestModule.step(new ScopedRunner(commit, tag, context, OutputSink.DEFAULT, null)));
        assertTrue(CvsTestModule.step(tag));
        String log = CvsTestModule.cvs(mine, "log", "a.txt");
        assertTrue(log, log.contains("revision 1.2") && log.contains("my message") && log.contains("after_commit: 1.2.0.2"));
    }

    /** O9: a removed file's commit puts it into the Attic. */
    @Test
    public void removeGoesToAttic() throws Exception {
        File mine = checkout();
        assertTrue(new File(mine, "a.txt").delete());
        assertTrue(run(mine, new RemoveCommand(Collections.singleton(RemoteFilePath.create("a.txt")))));
        assertTrue(CvsTestModule.read(new File(mine, "CVS/Entries")).contains("/a.txt/-1.1.1.1/"));
        assertTrue(run(mine, commit("a.txt", "gone")));
        assertTrue(CvsTestModule.cvs(mine, "log", "a.txt").contains("/Attic/a.txt,v"));
    }

    /** O9: Remove without "Delete local files" leaves a file still on disk in CVS, as the cvs client refuses it. */
    @Test
    public void removeKeepsFileStillOnDisk() throws Exception {
        File mine = checkout();
        final RemoveCommand remove = new RemoveCommand(Collections.singleton(RemoteFilePath.create("a.txt")));
        ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                new RemoveFilesOption().apply(remove);
                return null;
            }
        });
        run(mine, remove);
        assertTrue(new File(mine, "a.txt").exists());
        assertTrue(CvsTestModule.read(new File(mine, "CVS/Entries")).contains("/a.txt/1.1.1.1/"));
    }

    /** O6: a commit of the folder leaves out a file unchanged here that another checkout committed. */
    @Test
    public void commitFolderWithOutOfDateUnchangedFile() throws Exception {
        File mine = checkout();
        File other = checkout();
        write(new File(other, "sub/b.txt"), "two\nmore\n");
        CvsTestModule.cvs(other, "commit", "-m", "other");
        write(new File(mine, "a.txt"), "one\nmine\n");
        CommitCommand commit = CommitCommand.of(RemotePath.parse("/"));
        commit.setMessage("folder");
        assertTrue(run(mine, commit));
        assertTrue(CvsTestModule.cvs(mine, "log", "a.txt").contains("revision 1.2"));
    }

    /** O8: Add on a new folder selected in the tree adds the folder with its file. */
    @Test
    public void addNewFolderFromTree() throws Exception {
        final ReportsTestProject project = new ReportsTestProject(folder);
        new File(project.work, "newdir").mkdir();
        CvsTestModule.write(new File(project.work, "newdir/d.txt"), "d\n");
        project.refresh();
        final RevisionLoader add = new RevisionLoader(project.window);
        selectInTree(project, add, "newdir");
        assertEquals("[true]", enabled(add));
        confirm(project, "Add", new Runnable() {
            public void run() {
                add.performAction();
            }
        });
        String status = CvsTestModule.cvs(project.work, "status", "newdir/d.txt");
        assertTrue(status, status.contains("Locally Added"));
    }

    /** O8: Add on an empty new folder selected in the tree adds it with its new parent, as cvs add does. */
    @Test
    public void addEmptyFolderFromTree() throws Exception {
        final ReportsTestProject project = new ReportsTestProject(folder);
        new File(project.work, "newdir/emptydir").mkdirs();
        project.refresh();
        final RevisionLoader add = new RevisionLoader(project.window);
        selectInTree(project, add, "emptydir");
        confirm(project, "Add", new Runnable() {
            public void run() {
                add.performAction();
            }
        });
        String status = CvsTestModule.cvs(project.work, "status", "newdir/emptydir");
        assertTrue(status, status.contains("Examining newdir/emptydir"));
    }

    /**
     * O1/O9/O10/O11: Commit takes a removed file, Update, Revert and Remove a missing one, Lock an
     * unchanged one and Delete Local Files a non-CVS one.
     */
    @Test
    public void actionsTakeTheStatesTheirCommandsHandle() throws Exception {
        final ReportsTestProject project = new ReportsTestProject(folder);
        final MainWindow w = project.window;
        CvsTestModule.write(new File(project.work, "c.txt"), "c\n");
        CvsTestModule.write(new File(project.work, "d.txt"), "d\n");
        CvsTestModule.cvs(project.work, "add", "c.txt", "d.txt");
        CvsTestModule.cvs(project.work, "commit", "-m", "cd", "c.txt", "d.txt");
        assertTrue(new File(project.work, "a.txt").delete());
        CvsTestModule.cvs(project.work, "remove", "a.txt");
        assertTrue(new File(project.work, "c.txt").delete());
        CvsTestModule.write(new File(project.work, "n.txt"), "n\n");
        project.refresh();
        final SelectionDependentAction[][] actions = (SelectionDependentAction[][]) ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                return new SelectionDependentAction[][] {
                    { new CommitAction(w.getWindowManager().getView().updateEnabledState(), w) },
                    { new UpdateFilesAction(w), new RevertLocalChangesAction(w), new RemoveAction(w) },
                    { new ChangedFileVisitor(w) }, { new DeleteFilesAction(w) } };
            }
        });
        String states = "";
        List files = ((RootFileSelection) project.selection().collectAll().get(0)).getRoot().getFiles();
        for (int i = 0; i < actions.length; i++) {
            for (SelectionDependentAction action : actions[i])
                w.getWindowManager().getSelectionHandler().addListener(action);
            selectInTable(project, files.get(i));
            states += ((WorkingFileNode) files.get(i)).getLabel() + enabled(actions[i]) + " ";
        }
        assertEquals("a.txt[true] c.txt[true, true, true] d.txt[true] n.txt[true] ", states);
    }

    /** O10: revert fetches a clean copy. */
    @Test
    public void revertFetchesCleanCopy() throws Exception {
        File mine = checkout();
        write(new File(mine, "a.txt"), "local change\n");
        SimpleUpdateCommand revert = SimpleUpdateCommand.forFiles(Collections.singleton(RemoteFilePath.create("a.txt")), true);
        revert.setCleanCopy(true);
        assertTrue(run(mine, revert));
        assertEquals("one\n", CvsTestModule.read(new File(mine, "a.txt")));
    }

    /** O11: Reset Touched Files is offered for a touched file selected in the table, and leaves it unchanged. */
    @Test
    public void resetTouchedFile() throws Exception {
        final ReportsTestProject project = new ReportsTestProject(folder);
        final File a = new File(project.work, "a.txt");
        a.setLastModified(a.lastModified() - 120000);
        project.refresh();
        final WorkingDirectoryNode root = ((RootFileSelection) project.selection().collectAll().get(0)).getRoot();
        final FileAddAction reset = new FileAddAction(project.window);
        project.window.getWindowManager().getSelectionHandler().addListener(reset);
        selectInTable(project, root.getFiles().get(0));
        assertEquals("[true]", enabled(reset));
        ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                reset.performAction();
                return null;
            }
        });
        project.waitForJobs();
        // Checked-in gave the entry the file's time stamp, so the file no longer counts as changed.
        assertTrue(CvsTestModule.read(new File(project.work, "CVS/Entries")).contains("/a.txt/1.3/" + EntryLine.formatDate(new java.util.Date(a.lastModified())) + "/"));
    }

    /** O12: the status query reports a changed file as locally modified. */
    @Test
    public void statusShowsLocalChange() throws Exception {
        File mine = checkout();
        write(new File(mine, "a.txt"), "changed\n");
        final StringBuffer out = new StringBuffer();
        OutputSink sink = new OutputSink() {
            public void write(String message) {
                out.append(message).append('\n');
            }
        };
        assertTrue(CvsTestModule.step(new ForwardingCommandRunner(StatusCommand.of(RemotePath.parse("/")), module.context(mine), sink)));
        assertTrue(out.toString(), out.toString().contains("Status: Locally Modified"));
    }

    /** O14: Ignore puts a new file's name into its folder's .cvsignore, and cvs no longer lists the file. */
    @Test
    public void ignoreWritesFolderCvsIgnore() throws Exception {
        final ReportsTestProject project = new ReportsTestProject(folder);
        CvsTestModule.write(new File(project.work, "junk.tmp"), "x\n");
        assertTrue(CvsTestModule.cvs(project.work, "-n", "-q", "update").contains("? junk.tmp"));
        project.refresh();
        WorkingDirectoryNode root = ((RootFileSelection) project.selection().collectAll().get(0)).getRoot();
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
        project.refresh();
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
                new SmartCommitAction(project.window.getWindowManager().getView().updateEnabledState(), project.window).applySelection(null, selection);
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

    /**
     * S1 behind the gate (change sets set into the view as TreeStateManager.restoreSelection does):
     * after Move Down the top set may move up again; Smart Commit on a set starts with its name; the
     * move dialog's target list is as wide as its items; a file outside CVS can't be moved.
     */
    @Test
    public void changeSetsMoveAndCommit() throws Exception {
        final ReportsTestProject project = new ReportsTestProject(folder);
        // Closing a dialog activates the main window, whose delayed refresh would reload the tree
        // and drop the selection the test makes next.
        project.window.getApplication().getPreferences().getActionSettings().getRefreshSettings().setRefreshOnFrameActivation(false);
        new File(project.work, "new").mkdir();
        CvsTestModule.write(new File(project.work, "new/x.txt"), "x\n");
        project.refresh();
        final FileTreeView view = project.window.getWindowManager().getView();
        final TreeTableSelectionHandler handler = project.window.getWindowManager().getSelectionHandler();
        final WorkingDirectoryNode root = ((RootFileSelection) project.selection().collectAll().get(0)).getRoot();
        final SelectionDependentAction[] actions = (SelectionDependentAction[]) ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                FilterRegistry sets = new FilterRegistry();
                sets.addItemFor("first change set", Collections.singleton(root.getFiles().get(0)), false, false);
                sets.addItemFor("second change set", Collections.EMPTY_SET, false, false);
                view.setRefresher(sets);
                view.refresh(true);
                TreeStateManager states = view.updateEnabledState();
                SelectionDependentAction[] actions = { UpdateDirectionAction.backward(states), UpdateDirectionAction.forward(states),
                    new SmartCommitAction(states, project.window), new ExecuteStep(states, project.window.getEventHandler(), project.window.getPreferencesStore()) };
                for (SelectionDependentAction action : actions)
                    handler.addListener(action);
                for (int row = 1; row < view.getTree().getRowCount() && !((ChangeSetNode) view.getSelectedObject()).isChangeSetNode(); row++)
                    view.getTree().setSelectionRow(row);
                actions[1].performAction();
                return actions;
            }
        });
        assertEquals("[true, false]", enabled(actions[0], actions[1]));

        String message = (String) dialogText(actions[2], "Smart Commit", javax.swing.JTextArea.class);
        assertEquals("first change set", message);

        selectInTable(project, root.getFiles().get(0));
        javax.swing.JComboBox target = (javax.swing.JComboBox) dialogText(actions[3], "Move to Change Set", javax.swing.JComboBox.class);
        assertTrue(target.getWidth() > target.getFontMetrics(target.getFont()).stringWidth("second change set"));

        for (Object dir : root.getDirectories())
            if (((WorkingDirectoryNode) dir).getName().equals("new"))
                selectInTable(project, ((WorkingDirectoryNode) dir).getFiles().get(0));
        assertEquals("[false]", enabled(actions[3]));
    }

    /** Runs the action, confirms the dialog it opens with its default button and waits for the jobs. */
    private static void confirm(ReportsTestProject project, String title, Runnable action) throws Exception {
        java.awt.EventQueue.invokeLater(action);
        final java.awt.Window dialog = ReportsTestProject.showing(title);
        ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                ((javax.swing.RootPaneContainer) dialog).getRootPane().getDefaultButton().doClick();
                return null;
            }
        });
        ReportsTestProject.onEdt(new java.util.concurrent.Callable() { public Object call() { return null; } });
        project.waitForJobs();
    }

    /** Selects the file in the file table, which has the focus. */
    private static void selectInTable(final ReportsTestProject project, final Object file) throws Exception {
        ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                FileTreeView view = project.window.getWindowManager().getView();
                view.selectFiles(Collections.singleton(file));
                project.window.getWindowManager().getSelectionHandler().focusGained(new java.awt.event.FocusEvent(view.getTableModel(), java.awt.event.FocusEvent.FOCUS_GAINED));
                return null;
            }
        });
    }

    /** Selects the folder of the given name in the tree, expanding the rows on the way, with the action listening. */
    private static void selectInTree(final ReportsTestProject project, final SelectionDependentAction action, final String name) throws Exception {
        ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                project.window.getWindowManager().getSelectionHandler().addListener(action);
                FileTreeView view = project.window.getWindowManager().getView();
                for (int row = 1; !name.equals(((ChangeSetNode) view.getSelectedObject()).getClassicDirectory().getName()); row++) {
                    view.getTree().expandRow(row - 1);
                    view.getTree().setSelectionRow(row);
                }
                return null;
            }
        });
    }

    /** Whether the actions are enabled, once the event queue has run. */
    private static String enabled(final SelectionDependentAction... actions) throws Exception {
        return (String) ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                boolean[] enabled = new boolean[actions.length];
                for (int i = 0; i < actions.length; i++)
                    enabled[i] = actions[i].isEnabled();
                return java.util.Arrays.toString(enabled);
            }
        });
    }

    /** Runs the action, and gives the text (or the component) of the given type in the dialog it shows, which is closed. */
    private static Object dialogText(final SmartAction action, String title, final Class type) throws Exception {
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                action.performAction();
            }
        });
        final java.awt.Window dialog = ReportsTestProject.showing(title);
        return ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                java.awt.Component c = find(dialog, type);
                dialog.dispose();
                return c instanceof javax.swing.text.JTextComponent ? ((javax.swing.text.JTextComponent) c).getText() : c;
            }
        });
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
        CommitCommand commit = CommitCommand.of(Collections.singleton(RemoteFilePath.create(file)));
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
