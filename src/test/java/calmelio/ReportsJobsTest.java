package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Query jobs that read the meta-cache (refresh, transactions, list and compare repository
 * files) and the tag browser, through their own classes on a project open in a main window.
 */
public class ReportsJobsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ReportsTestProject project;

    @Before
    public void openProject() throws Exception {
        project = new ReportsTestProject(folder);
    }

    @After
    public void closeWindows() throws Exception {
        ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                for (java.awt.Window w : java.awt.Window.getWindows())
                    w.dispose();
                return null;
            }
        });
    }

    /** B3: Refresh Meta-Cache fills the cache with every revision and tag that cvs rlog shows. */
    @Test
    public void refreshMetaCacheHoldsTheRlog() throws Exception {
        ChangeContext selection = project.selection();
        new UpdateAction(project.window, project.window.getWorkspaceState()).applySelection(null, selection);
        project.waitForJobs();

        TreeMap cached = new TreeMap();
        for (Iterator i = cache(selection).iterator(); i.hasNext();) {
            TagSet file = (TagSet) i.next();
            List revisions = new ArrayList();
            for (Iterator r = file.getItems().iterator(); r.hasNext();)
                revisions.add(((FileEntry) r.next()).getName());
            Collections.sort(revisions);
            cached.put(file.getRoot().getName(), revisions + " " + file.findByName("T1").getName());
        }
        assertEquals("{a.txt=[1.1, 1.1.1.1, 1.2, 1.3] 1.2, b.txt=[1.1, 1.1.1.1, 1.2] 1.1.1.1}", cached.toString());
        String rlog = CvsTestModule.cvs(project.work, "rlog", project.module.name);
        assertTrue(rlog, rlog.contains("T1: 1.2") && rlog.contains("revision 1.3"));
    }

    /** X1: transactions since a date, and since a tag; a tag that does not exist is reported. */
    @Test
    public void transactionsSinceDateAndTag() throws Exception {
        ChangeContext selection = project.selection();
        WorkingDirectoryNode root = ((RootFileSelection) selection.collectAll().get(0)).getRoot();
        List files = RootFileSelection.collectFiles(root, true, true, true);
        ListenerRegistry jobs = project.window.createDialogFactory();
        FileTreeView view = project.window.getWindowManager().getView();
        assertTrue(CvsTestModule.step(new ModifiedSinceFilter(files, new java.util.Date(0), new PathPrefixFilter(files),
            new ChangeReportTreeBuilder(root), view, RefreshMode.DEEP, project.window, jobs)));
        java.awt.Window since = ReportsTestProject.showing("Transactions Since");
        assertEquals("[Initial revision, init, second a, third a, second b]", messages(since));
        // X2: the XML export of the transactions names each file with its two revisions.
        java.io.ByteArrayOutputStream xml = new java.io.ByteArrayOutputStream();
        new TransactionXmlWriter(java.text.DateFormat.getDateTimeInstance()).write(ReportsTestProject.rows(since), xml);
        String text = xml.toString("UTF-8");
        assertTrue(text, text.contains("<file relativePath=\"a.txt\" oldRev=\"1.2\" newRev=\"1.3\"/>")
            && text.contains("<file relativePath=\"sub/b.txt\" oldRev=\"1.1\" newRev=\"1.2\"/>"));
        since.dispose();

        assertTrue(CvsTestModule.step(new SinceTagFilter(files, "T1", new PathPrefixFilter(files), new ChangeReportTreeBuilder(root), view,
            RefreshMode.NO, project.window, jobs)));
        since = ReportsTestProject.showing("Transactions Since");
        assertEquals("[third a, second b]", messages(since));
        since.dispose();
        // What cvs log shows: the tag is older than the revisions with these messages.
        String log = CvsTestModule.cvs(project.work, "log");
        assertTrue(log, log.contains("T1: 1.2") && log.contains("T1: 1.1.1.1") && log.contains("third a") && log.contains("second b"));

        final SinceTagFilter missing = new SinceTagFilter(files, "NOPE", new PathPrefixFilter(files), new ChangeReportTreeBuilder(root),
            view, RefreshMode.NO, project.window, jobs);
        final boolean[] result = { true };
        Thread run = new Thread() {
            public void run() {
                try {
                    result[0] = CvsTestModule.step(missing);
                } catch (Cancelled e) {
                    throw new AssertionError(e);
                }
            }
        };
        run.start();
        ReportsTestProject.close(ReportsTestProject.showing("Transactions"), "No revision with tag 'NOPE' found.");
        run.join(10000);
        assertFalse(result[0]);
    }

    /**
     * B1: List Repository Files with a tag lists the files with their tagged revisions; a click on
     * a row offers Show Log, which shows the file's log, and neither Compare nor Change Report; a
     * double click (Compare) opens no window.
     */
    @Test
    public void listRepositoryFilesWithTag() throws Exception {
        SelectionTask.start("T1", RefreshMode.DEEP, project.selection(), project.window.createDialogFactory());
        java.awt.Window files = ReportsTestProject.showing("Repository Files With Tag 'T1'");
        assertEquals("[a.txt@1.2, b.txt@1.1.1.1]", describe(ReportsTestProject.rows(files)));
        assertEquals(0, doubleClickFirstRow(files));
        assertEquals("Show Log true, Compare false, Change Report false", clickFirstRow(files, "Show Log"));
        ReportsTestProject.showing("[a.txt] - Log").dispose();
        String rlog = CvsTestModule.cvs(project.work, "rlog", "-h", project.module.name);
        assertTrue(rlog, rlog.contains("T1: 1.2") && rlog.contains("T1: 1.1.1.1"));
    }

    /**
     * B4: Refresh Remote State marks the file another checkout committed after the meta-cache was
     * refreshed, as cvs status does.
     */
    @Test
    public void refreshRemoteStateSeesAnotherCommit() throws Exception {
        new UpdateAction(project.window, project.window.getWorkspaceState()).applySelection(null, project.selection());
        project.waitForJobs();
        java.io.File other = project.module.checkout();
        CvsTestModule.write(new java.io.File(other, "a.txt"), "four\n");
        new java.io.File(other, "a.txt").setLastModified(System.currentTimeMillis() - 60000);
        CvsTestModule.cvs(other, "commit", "-m", "fourth a", "a.txt");
        ChangeContext selection = project.selection();
        new FileAnnotationMenu(project.window, project.window.getWorkspaceState()).applySelection(null, selection);
        List files = ((RootFileSelection) selection.collectAll().get(0)).getRoot().getFiles();
        // The refresh of the meta-cache gave each file a state already.
        for (int i = 0; i < 100 && !String.valueOf(((WorkingFileNode) files.get(0)).getState()).equals("Needs Update"); i++)
            Thread.sleep(100);
        assertEquals("a.txt(Unchanged) Needs Update", files.get(0) + " " + ((WorkingFileNode) files.get(0)).getState());
        assertTrue(CvsTestModule.cvs(project.work, "status", "a.txt").contains("Status: Needs Patch"));
    }

    /**
     * C7: Compare Repository Files of two tags lists the files that differ between them; a click
     * on a row offers Compare, Show Log and Change Report.
     */
    @Test
    public void compareRepositoryFilesOfTwoTags() throws Exception {
        TagComparison.compare("T1", "T2", RefreshMode.DEEP, project.selection(), project.window.createDialogFactory());
        java.awt.Window files = ReportsTestProject.showing("Compare Repository Files 'T1' and 'T2'");
        assertEquals("[a.txt@1.2>1.3 Modified, b.txt@1.1.1.1>1.2 Modified]", describe(ReportsTestProject.rows(files)));
        assertEquals("Show Log true, Compare true, Change Report true", clickFirstRow(files, null));
        String rlog = CvsTestModule.cvs(project.work, "rlog", "-h", project.module.name);
        assertTrue(rlog, rlog.contains("T2: 1.3") && rlog.contains("T2: 1.2"));
    }

    /** C7: a folder with a changed file of its own shows as modified, though a subfolder changed too. */
    @Test
    public void compareRepositoryFilesMarksTheFolderOfAChangedFileModified() throws Exception {
        TagComparison.compare("T1", "T2", RefreshMode.DEEP, project.selection(), project.window.createDialogFactory());
        final java.awt.Window files = ReportsTestProject.showing("Compare Repository Files 'T1' and 'T2'");
        assertEquals("modified", String.valueOf(ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                javax.swing.JTree tree = (javax.swing.JTree) find(files, javax.swing.JTree.class, null);
                return ((TagComparisonNode) ((ValueNode) tree.getModel().getRoot()).getValue()).getStatus();
            }
        })));
    }

    /** T1: the tag browser's structure: the tags of the trunk, and each branch with its tags. */
    @Test
    public void tagBrowserShowsTagsAndBranches() throws Exception {
        final ChangeContext selection = project.selection();
        final MainWindow window = project.window;
        final Revision[] shown = new Revision[1];
        JobLauncher launcher = new JobLauncher(Source.fromItems(selection.collectAll(), window, CvsTestModule.HOST_WINDOW),
            new Callback() {
                public void call(Applier chain) {
                    try {
                        chain.apply(NoOpSink.getInstance(), new PendingFlag());
                    } catch (Cancelled e) {
                        throw new AssertionError(e);
                    }
                }
            }, window.getRepositoryFacade(), window.getApplication(), selection.getOwner().getHistory());
        new UpdateAction(window, window.getWorkspaceState()).applySelection(null, selection);
        project.waitForJobs();
        launcher.execute(new AvEventHandler() {
            public void handle(Revision revision) {
                shown[0] = revision;
            }
        }, CvsTestModule.HOST_WINDOW, false);
        ReportsTestProject.onEdt(new java.util.concurrent.Callable() { public Object call() { return null; } });
        assertNotNull(shown[0]);
        // T1 is on the vendor revision 1.1.1.1 of sub/b.txt, and BR starts there, so both stand
        // below the vendor branch; T2 is on the trunk revisions only.
        assertEquals("HEAD [T2] {vendor [T1, start] {BR []}}", structure(shown[0]));
        // The structure is kept: the next launch shows it at once.
        assertTrue(selection.getOwner().getHistory().getValue() == shown[0]);
        String rlog = CvsTestModule.cvs(project.work, "rlog", "-h", project.module.name);
        assertTrue(rlog, rlog.contains("BR: 1.2.0.2") && rlog.contains("start: 1.1.1.1"));
    }

    private static String structure(Revision branch) {
        List tags = new ArrayList();
        for (Iterator i = branch.getEntries().iterator(); i.hasNext();)
            tags.add(((AbstractRequest) i.next()).getHandler().getName());
        Collections.sort(tags);
        StringBuffer text = new StringBuffer(branch.getHandler().getName()).append(' ').append(tags);
        if (!branch.getChildren().isEmpty()) {
            List children = new ArrayList();
            for (Iterator i = branch.getChildren().iterator(); i.hasNext();)
                children.add(structure((Revision) i.next()));
            text.append(" {").append(children.toString().replaceAll("^\\[|\\]$", "")).append('}');
        }
        return text.toString();
    }

    /** R1: the change report of the local changes pairs each changed file with its revision. */
    @Test
    public void changeReportOfLocalChanges() throws Exception {
        java.io.File a = new java.io.File(project.work, "a.txt");
        CvsTestModule.write(a, "one\ntwo\nthree\nlocal\n");
        final ChangeContext selection = project.selection();
        ChangeReportJob report = (ChangeReportJob) ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() throws Exception {
                return new ChangeReportPanel().createReport(FileImporter.create(project.window), selection,
                    OutputSink.DEFAULT, project.window.getEventHandler());
            }
        });
        assertTrue(CvsTestModule.step(report));
        List pairs = new ArrayList(report.getSession().getAll());
        assertEquals(1, pairs.size());
        DirectoryPair pair = (DirectoryPair) pairs.get(0);
        assertEquals("/a.txt", pair.getStatus().getPath());
        // Left the revision the file was checked out from, right the working file.
        assertEquals("Revision 1.3", pair.getLocalName());
        assertEquals("one\ntwo\nthree\n", CvsTestModule.read(pair.getLocalDir()));
        assertEquals(a, pair.getRemoteDir());
        String diff = CvsTestModule.cvs(project.work, "diff", "a.txt");
        assertTrue(diff, diff.contains("3a4\n> local"));
        // The report window's Differences table gives the line cvs diff gives; its settings page
        // takes the window's compare settings.
        RecompareState state = (RecompareState) WrapperList.wrap(pairs, project.window.getPreferencesStore()).getWrappers().get(0);
        List hunks = RevisionWrapper.wrapAll(state, new ReportCache(new MergeSettings(),
            new GlobalPreferences().getGlobalTextComponent().getColorSettings(), null, null));
        assertEquals("4", new LineColumn().formatValue(hunks.get(0)));
        ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() throws Exception {
                return new OptionsTabs(new MergeSettings());
            }
        });
    }

    /**
     * R1: the repository changes pair the checked-out revision of a file changed only in the
     * repository with its latest revision; the local and repository changes list it beside a
     * locally changed file.
     */
    @Test
    public void changeReportOfRepositoryChanges() throws Exception {
        java.io.File other = project.module.checkout();
        CvsTestModule.write(new java.io.File(other, "sub/b.txt"), "two\nmore\nlatest\n");
        CvsTestModule.cvs(other, "commit", "-m", "third b", "sub/b.txt");
        CvsTestModule.write(new java.io.File(project.work, "a.txt"), "one\ntwo\nthree\nlocal\n");
        // Changed locally too: the latest revision is still the right side, not the merge.
        CvsTestModule.write(new java.io.File(project.work, "sub/b.txt"), "local\ntwo\nmore\n");
        ChangeContext selection = project.selection();
        ChangeReport report = new ChangeReport(selection, OutputSink.DEFAULT);
        assertTrue(CvsTestModule.step(report));
        List pairs = new ArrayList(report.getSession().getAll());
        assertEquals(1, pairs.size());
        DirectoryPair b = (DirectoryPair) pairs.get(0);
        // cvs diff -r 1.2 -r HEAD gives the one added line.
        assertEquals("two\nmore\n", CvsTestModule.read(b.getLocalDir()));
        assertEquals("two\nmore\nlatest\n", CvsTestModule.read(b.getRemoteDir()));
        assertTrue(CvsTestModule.cvs(project.work, "diff", "-r", "1.2", "-r", "HEAD", "sub/b.txt").contains("2a3\n> latest"));
        RepoFileComparison both = new RepoFileComparison(FileImporter.create(project.window), selection, OutputSink.DEFAULT);
        assertTrue(CvsTestModule.step(both));
        TreeMap sides = new TreeMap();
        for (Iterator i = both.getSession().getAll().iterator(); i.hasNext();) {
            DirectoryPair pair = (DirectoryPair) i.next();
            sides.put(pair.getStatus().getPath(), CvsTestModule.read(pair.getLocalDir()) + "|" + CvsTestModule.read(pair.getRemoteDir()));
        }
        // cvs diff -r HEAD lists both files.
        assertEquals("{/a.txt=one\ntwo\nthree\n|one\ntwo\nthree\nlocal\n, /sub/b.txt=two\nmore\nlatest\n|local\ntwo\nmore\n}",
            sides.toString());
    }

    /**
     * C2: the compare window of the working file and its revision undoes and redoes a block taken
     * into the working file from its Edit menu, and offers Save while the text differs from the file.
     */
    @Test
    public void compareWindowUndoesTakenBlock() throws Exception {
        final java.io.File a = new java.io.File(project.work, "a.txt");
        CvsTestModule.write(a, "one\ntwo\nthree\nlocal\n");
        java.io.File old = folder.newFile("a.txt,1.3");
        CvsTestModule.write(old, "one\ntwo\nthree\n");
        // As the compare action opens it: the fetched revision left, the working file right.
        BomAwareCodec codec = project.window.getEventHandler().getConfig().getNavigator().getCodec();
        FileCompare.compareFiles(new ResourceEntry("Revision 1.3", old, null, codec), new ResourceEntry("Working Copy", a,
            FileSaveTask.create(a, FileImporter.create(project.window), codec), codec), new ComparatorEntry(), "a.txt",
            project.window, CvsTestModule.HOST_WINDOW);
        final java.awt.Window compare = ReportsTestProject.showing("a.txt");
        final Editor right = (Editor) ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                Editor right = (Editor) find(compare, Editor.class, "editable");
                right.requestFocus();
                return right;
            }
        });
        // Next Difference is offered once the working file's side has the focus and the comparison
        // has run; then a click on the line the working file adds.
        for (int i = 0; i < 50 && !menuItem(compare, "Next Difference").isEnabled(); i++)
            Thread.sleep(100);
        ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                right.setCaretPosition(right.getText().indexOf("local"));
                return null;
            }
        });
        List texts = new ArrayList();
        String[] items = { "Take Left Block", "Undo", "Redo" };
        for (int i = 0; i < items.length; i++) {
            final String item = items[i];
            texts.add(ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
                public Object call() {
                    menuItem(compare, item).doClick();
                    return item + ": " + right.getText().replace('\n', ' ') + ", Undo " + menuItem(compare, "Undo").isEnabled()
                        + ", Redo " + menuItem(compare, "Redo").isEnabled() + ", Save " + menuItem(compare, "Save").isEnabled();
                }
            }));
        }
        assertEquals("[Take Left Block: one two three, Undo true, Redo false, Save true, "
            + "Undo: one two three local, Undo false, Redo true, Save false, Redo: one two three, Undo true, Redo false, Save true]",
            texts.toString());
    }

    /**
     * P1: Create Patch fetches the revision the file was checked out from, and its patch applies
     * with patch -p0 to a copy at that revision; P2: Apply Patch applies it from its wizard, also
     * to a file in a subfolder.
     */
    @Test
    public void createdPatchAppliesWithPatchP0AndApplyPatch() throws Exception {
        java.io.File a = new java.io.File(project.work, "a.txt");
        java.io.File b = new java.io.File(project.work, "sub/b.txt");
        CvsTestModule.write(a, "one\ntwo\nthree\nlocal\n");
        CvsTestModule.write(b, "two\nmore\nlocal\n");
        // The working copy is out of date: the patch is against 1.3, not the latest revision.
        java.io.File other = project.module.checkout();
        CvsTestModule.write(new java.io.File(other, "a.txt"), "zero\none\ntwo\nthree\n");
        CvsTestModule.cvs(other, "commit", "-m", "fourth a", "a.txt");
        final java.io.File patch = folder.newFile("local.diff");
        // View > Refresh shows a.txt modified.
        project.refresh();
        final WorkingDirectoryNode root = project.selection().getSource().getFolder();
        ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                // The files selected in the table, as Create Patch gets them.
                java.util.Set files = new java.util.HashSet();
                for (Iterator i = root.getFiles().iterator(); i.hasNext();) {
                    WorkingFileNode file = (WorkingFileNode) i.next();
                    if (file.getName().equals("a.txt"))
                        files.add(file);
                }
                files.addAll(((WorkingDirectoryNode) root.getDirectories().get(0)).getFiles());
                ViewKey key = project.window.getEventHandler().getConfig().getNavigator();
                project.window.createDialogFactory().addListener(new CreatePatchCommand(files, root,
                    new PatchDiffWriter(null, patch, files, root, key), project.window, key));
                return null;
            }
        });
        for (int i = 0; i < 200 && patch.length() == 0; i++)
            Thread.sleep(100);
        project.waitForJobs();
        java.io.File old = new java.io.File(folder.newFolder(), "a.txt");
        CvsTestModule.write(old, "one\ntwo\nthree\n");
        new java.io.File(old.getParentFile(), "sub").mkdir();
        CvsTestModule.write(new java.io.File(old.getParentFile(), "sub/b.txt"), "two\nmore\n");
        Process p = new ProcessBuilder("patch", "-p0", "-i", patch.getAbsolutePath()).directory(old.getParentFile())
            .redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), "ISO-8859-1");
        assertEquals(out + CvsTestModule.read(patch), 0, p.waitFor());
        assertEquals(CvsTestModule.read(patch), CvsTestModule.read(a), CvsTestModule.read(old));
        assertEquals(CvsTestModule.read(patch), CvsTestModule.read(b), CvsTestModule.read(new java.io.File(old.getParentFile(), "sub/b.txt")));
        assertTrue(CvsTestModule.read(patch), CvsTestModule.read(patch).contains("--- a.txt\t(revision 1.3)"));

        // P2: Apply Patch's wizard reads the patch and puts the changes back on the reverted files.
        CvsTestModule.write(a, "one\ntwo\nthree\n");
        CvsTestModule.write(b, "two\nmore\n");
        ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() throws Exception {
                TreeStateManager state = project.window.getWindowManager().getView().updateEnabledState();
                ProjectPatchApplier applier = new ProjectPatchApplier(root, state.getModel(), state.getCurrentSelection(), project.window);
                PatchApplyPanel wizard = new PatchApplyPanel(applier, state.getCurrentSelection(), applier,
                    project.window.getPreferencesStore());
                // The wizard's pages read the patch through the applier, and pass on what is selected.
                assertTrue(applier.load(patch));
                applier.apply(new ArrayList(applier.getSelectedEntries()), wizard.getResultPanel());
                return null;
            }
        });
        project.waitForJobs();
        assertEquals("one\ntwo\nthree\nlocal\n", CvsTestModule.read(a));
        assertEquals("two\nmore\nlocal\n", CvsTestModule.read(b));
    }

    /**
     * Selects the first row of the window's file table, as a click does, and tells whether Show
     * Log, Compare and Change Report are enabled; then runs the item the name gives from the
     * window's menus.
     */
    private static String clickFirstRow(final java.awt.Window window, final String run) throws Exception {
        return (String) ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                javax.swing.JTable table = (javax.swing.JTable) find(window, javax.swing.JTable.class, null);
                table.setRowSelectionInterval(0, 0);
                String enabled = "Show Log " + menuItem(window, "Show Log").isEnabled() + ", Compare "
                    + menuItem(window, "Compare").isEnabled() + ", Change Report " + menuItem(window, "Change Report").isEnabled();
                if (run != null)
                    menuItem(window, run).doClick();
                return enabled;
            }
        });
    }

    /**
     * Double-clicks the first row of the window's file table, as the mouse does once the row is
     * selected, and tells how many windows that opened once the jobs it started have run.
     */
    private int doubleClickFirstRow(final java.awt.Window window) throws Exception {
        final int before = showingWindows();
        ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                javax.swing.JTable table = (javax.swing.JTable) find(window, javax.swing.JTable.class, null);
                table.setRowSelectionInterval(0, 0);
                java.awt.Rectangle cell = table.getCellRect(0, 0, true);
                table.dispatchEvent(new java.awt.event.MouseEvent(table, java.awt.event.MouseEvent.MOUSE_CLICKED,
                    System.currentTimeMillis(), 0, cell.x + 1, cell.y + 1, 2, false, java.awt.event.MouseEvent.BUTTON1));
                return null;
            }
        });
        project.waitForJobs();
        return showingWindows() - before;
    }

    private static int showingWindows() throws Exception {
        return ((Integer) ReportsTestProject.onEdt(new java.util.concurrent.Callable() {
            public Object call() {
                int showing = 0;
                for (java.awt.Window w : java.awt.Window.getWindows())
                    if (w.isShowing())
                        showing++;
                return Integer.valueOf(showing);
            }
        })).intValue();
    }

    /** The item of the window's menus with the text. */
    private static javax.swing.AbstractButton menuItem(java.awt.Window window, String text) {
        javax.swing.AbstractButton item = (javax.swing.AbstractButton) find(((javax.swing.JFrame) window).getJMenuBar(),
            javax.swing.JMenuItem.class, text);
        assertNotNull(text, item);
        return item;
    }

    /**
     * The first component of the class below c, with the text if one is given; "editable" gives
     * the editor whose document can be edited (isModified).
     */
    private static java.awt.Component find(java.awt.Component c, Class type, String text) {
        if (type.isInstance(c) && (text == null || (c instanceof Editor ? ((Editor) c).getDocument().isModified()
            : text.equals(((javax.swing.AbstractButton) c).getText()))))
            return c;
        java.awt.Component[] children = c instanceof javax.swing.JMenu ? ((javax.swing.JMenu) c).getMenuComponents()
            : c instanceof java.awt.Container ? ((java.awt.Container) c).getComponents() : new java.awt.Component[0];
        for (int i = 0; i < children.length; i++) {
            java.awt.Component found = find(children[i], type, text);
            if (found != null)
                return found;
        }
        return null;
    }

    private static String describe(List rows) {
        List out = new ArrayList();
        for (Iterator i = rows.iterator(); i.hasNext();) {
            Object row = i.next();
            if (row instanceof PathNodeEntry)
                out.add(((PathNodeEntry) row).getLabel() + "@" + ((PathNodeEntry) row).getRevision());
            else {
                NamedRevisionSpec file = (NamedRevisionSpec) row;
                out.add(file.getLabel() + "@" + file.getName() + ">" + file.getAlias() + " " + file.getSpec());
            }
        }
        return out.toString();
    }

    /** The log messages of the transactions a window lists, oldest first. */
    /**
     * The transactions' messages, each once: the import's files may be a second apart, and the
     * grouping in time order then gives its two messages two transactions each.
     */
    private static String messages(java.awt.Window window) throws Exception {
        java.util.Set messages = new java.util.LinkedHashSet();
        for (Iterator i = ReportsTestProject.rows(window).iterator(); i.hasNext();)
            messages.add(((SyncEntryGroup) i.next()).getPath());
        return messages.toString();
    }

    private List cache(ChangeContext selection) throws Exception {
        final List files = new ArrayList();
        RootFileSelection top = (RootFileSelection) selection.collectAll().get(0);
        QueryRunner runner = QueryRunner.ofAttachment(selection.createCommandEnvironment(top), top.getRoot(),
            project.window.getApplication().getStatusCache());
        assertTrue(runner.runFor(new ReceiverRegistry() {
            public void register(TagSet file, TextReceiver events) {
                files.add(file);
            }
            public void clear() {
            }
        }, NoOpSink.getInstance(), CvsTestModule.HOST_WINDOW));
        return files;
    }
}
