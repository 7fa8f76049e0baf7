package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JLabel;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The viewer jobs through their own classes over the CI pserver, each checked against the cvs
 * client: annotate, log, compare with a tag, create and apply a patch, and the conflict solver's
 * split of a file an update left in conflict. The test imports its own module f.txt with revisions
 * 1.1, 1.2 (tag REL1) and 1.3.
 */
public class ViewersJobTest {

    private static final String ROOT = ":pserver:alice@" + System.getProperty("calmelio.test.pserver.host", "127.0.0.1")
        + ":" + Integer.getInteger("calmelio.test.pserver.port", 2401) + System.getProperty("calmelio.test.pserver.root", "/srv/cvsroot");
    private static final String CVSROOT = ROOT.replace("alice@", "alice:secret@");

    /** The passwords stay in memory; no master password is ever asked for. */
    private static final ReportFormatter NO_MASTER = new ReportFormatter() {
        public String render(MasterPasswordStore store, ErrorDisplay e, ResultHandler3 c) throws PasswordStoreCancelledException {
            throw new PasswordStoreCancelledException();
        }
        public String renderSummary(MasterPasswordStore store, ErrorDisplay e, ResultHandler3 c) throws PasswordStoreCancelledException {
            throw new PasswordStoreCancelledException();
        }
    };

    private static final ResultHandler3 HOST = new ResultHandler3() {
        public int handle(QDialogBase dialog) { return 0; }
        public void finish() { }
    };

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static String module;
    private static int writes;
    private static File work;
    private static ConnectionSpec spec;
    private static final ViewKey VIEW = ViewKey.of(new ProjectSettings(), new GlobalPreferences());

    @BeforeClass
    public static void importModule() throws Exception {
        module = "viewers-" + System.nanoTime();
        File imp = folder.newFolder();
        write(new File(imp, "f.txt"), "line one\nline two\nline three\n");
        cvs(imp, "import", "-m", "init", module, "vendor", "start");
        work = new File(folder.newFolder(), module);
        cvs(work.getParentFile(), "co", module);
        write(new File(work, "f.txt"), "line one\nline 2\nline three\nline four\n");
        cvs(work, "commit", "-m", "second", "f.txt");
        cvs(work, "tag", "REL1", "f.txt");
        write(new File(work, "f.txt"), "line zero\nline one\nline 2\nline three\nline four\n");
        cvs(work, "commit", "-m", "third", "f.txt");
        spec = CvsRootParser.parseRoot(ROOT, PersistentKeyStore.openReadOnly(folder.newFile(), NO_MASTER));
        ((PServerMethod) spec).getScrambler().sendCommand("secret", false, new ErrorDisplay(HOST), HOST);
    }

    /** A1: the revision and author of each line are those of cvs annotate. */
    @Test
    public void annotateMatchesCvsAnnotate() throws Exception {
        FileSyncContext context = context(work);
        List groups = collect(context, new AnnotateCommand(RemoteFilePath.create("f.txt"), VIEW.getFileSystem()));
        assertEquals(1, groups.size());
        List got = new ArrayList();
        for (Iterator i = ((ItemGroup) groups.get(0)).getItems().iterator(); i.hasNext();) {
            ChangeInfo line = (ChangeInfo) i.next();
            got.add(line.getRevision() + " " + line.getAuthor() + " " + line.getText());
        }
        List expected = new ArrayList();
        for (String line : cvs(work, "annotate", "f.txt").split("\n")) {
            // 1.3          (alice    17-Dec-26): line zero
            expected.add(line.substring(0, line.indexOf(' ')) + " " + line.substring(line.indexOf('(') + 1).trim().split("\\s+")[0]
                + " " + line.substring(line.indexOf("): ") + 3));
        }
        assertEquals(expected, got);
        // The window's first "Color By" choice shows its option from the start.
        Object shown = ReportsTestProject.onEdt(new Callable() {
            public Object call() throws Exception {
                List plugins = ActionListFactory.createActions(new AnnotateView() {
                    public void refresh() { }
                }, new LogSummary(), new ObjectLabelRenderer());
                new ColorByPanel(plugins, new ColorizingRenderer());
                return ((ViewPlugin) plugins.get(0)).createComponent().isVisible();
            }
        });
        assertTrue((Boolean) shown);
    }

    /** L1: the revisions, their authors and the tags are those of cvs log; a tag leaves the message. */
    @Test
    public void logMatchesCvsLog() throws Exception {
        List files = collect(context(work), new FileRlogCommand(RemoteFilePath.create("f.txt")));
        assertEquals(1, files.size());
        RepositoryFile file = (RepositoryFile) files.get(0);
        List got = new ArrayList();
        for (Iterator i = file.getRevisions().iterator(); i.hasNext();) {
            LogRevision r = (LogRevision) i.next();
            got.add(r.getRevision() + " " + r.getAuthor());
        }
        for (Iterator i = file.getSymbolicNames().iterator(); i.hasNext();) {
            PathMapping tag = (PathMapping) i.next();
            got.add(tag.getSource() + ": " + tag.getTarget());
        }
        List expected = new ArrayList();
        String log = cvs(work, "log", "f.txt");
        for (String line : log.split("\n")) {
            if (line.startsWith("revision "))
                expected.add(line.substring("revision ".length()) + " alice");
            else if (line.startsWith("\t"))
                expected.add(line.trim());
        }
        Collections.sort(got);
        Collections.sort(expected);
        assertEquals(expected, got);

        // The graph's trunk holds the revisions in order, each with its author.
        List trunk = new ArrayList();
        for (SortedTreeNode node = FileRevisionTreeBuilder.build(file, new java.text.SimpleDateFormat()).getFirstChild(); node != null; node = node.getNext()) {
            Branch revision = (Branch) node.getValue();
            trunk.add(revision.getName() + " " + revision.getRevision());
            if (revision.getName().equals("1.2"))
                assertEquals("second REL1", revision.getMessage().trim() + " " + revision.getTag());
        }
        List trunkInLog = new ArrayList();
        for (String line : log.split("\n")) {
            if (line.matches("revision 1\\.\\d+"))
                trunkInLog.add(0, line.substring("revision ".length()) + " alice");
        }
        assertEquals(trunkInLog, trunk);
    }

    /**
     * C1: the file fetched at the tag, as the compare action fetches it, differs from the working
     * copy in the lines cvs diff names; a tag that doesn't exist fetches nothing.
     */
    @Test
    public void compareWithTagMatchesCvsDiff() throws Exception {
        List left = lines(fetch("REL1"));
        List right = lines(new File(work, "f.txt"));
        MergeView view = new MergeView(false, false, true, true, new ChangeBackgroundSettings());
        view.setContents(left, right);
        QueryResult result = new QueryResult();
        new FileMerger(result, view, false, IdentifierMode.JAVA.getDiffer(false)).execute();
        List got = new ArrayList();
        for (Iterator i = result.getEntries().iterator(); i.hasNext();) {
            LineRange r = (LineRange) i.next();
            for (int k = r.getStartA(); k <= r.getEndA(); k++)
                got.add("< " + left.get(k));
            for (int k = r.getStartB(); k <= r.getEndB(); k++)
                got.add("> " + right.get(k));
        }
        List expected = new ArrayList();
        for (String line : cvsAnyExit(work, "diff", "-r", "REL1", "f.txt").split("\n")) {
            if (line.startsWith("< ") || line.startsWith("> "))
                expected.add(line + "\n");
        }
        assertEquals(expected, got);

        assertFalse(fetch("NO_SUCH_TAG").exists());
    }

    /**
     * C3: the compare window counts a change in the amount of whitespace as a difference, and
     * none once whitespace is ignored.
     */
    @Test
    public void ignoreWhitespaceDropsWhitespaceChanges() throws Exception {
        final int[] differences = new int[1];
        CompareEditorSettings settings = new CompareEditorSettings();
        MergeView view = new MergeView(false, false, true, true, new ChangeBackgroundSettings());
        view.setListener(new ProgressListener() {
            public void onProgress(int count) {
                differences[0] = count;
            }
        });
        List left = lines(new File(work, "f.txt"));
        List right = new ArrayList(left);
        right.set(1, ((String) right.get(1)).replace(" ", " \t "));
        view.setContents(left, right);
        DiffRunner.runDiff(view, settings);
        assertEquals(1, differences[0]);
        settings.getIgnoreWhitespaceOption().setEnabled(true);
        view.setContents(left, right);
        DiffRunner.runDiff(view, settings);
        assertEquals(0, differences[0]);
    }

    /**
     * C3: the compare window's editable side counts as changed after an edit alone, not after the
     * comparison that styles its lines, nor after a new comparison once saved.
     */
    @Test
    public void compareWindowCountsOnlyEditsAsChanges() throws Exception {
        final List left = lines(fetch("REL1"));
        final List right = lines(new File(work, "f.txt"));
        Object changed = ReportsTestProject.onEdt(new Callable() {
            public Object call() throws Exception {
                TextSettings text = new GlobalPreferences().getGlobalTextComponent();
                MergePanel panel = new MergePanel(new JLabel(), new JLabel(), new CompareEditorSettings(), text.getFontSettings(),
                    text.getColorSettings(), text.getActionSettings(), text.getActionSettings());
                MergeView view = new MergeView(false, true, true, true, new ChangeBackgroundSettings());
                view.setContents(left, right);
                DocumentUndoManager undo = panel.getRightTextComponent().getUndoManager();
                Object saved = new Object();
                List changed = new ArrayList();
                panel.setMergeState(view);
                panel.refresh();
                changed.add(undo.hasChangedSince(saved));
                view.getRightPane().insertString(0, "new ", null);
                panel.setMergeState(view);
                panel.refresh();
                changed.add(undo.hasChangedSince(saved));
                undo.markPosition(saved);
                panel.setMergeState(view);
                panel.refresh();
                changed.add(undo.hasChangedSince(saved));
                return changed;
            }
        });
        assertEquals(Arrays.asList(false, true, false), changed);
    }

    /** C5: Export as HTML marks the line cvs diff adds, and only it, as added. */
    @Test
    public void exportAsHtmlMarksTheDifferences() throws Exception {
        MergeView view = new MergeView(false, false, true, true, new ChangeBackgroundSettings());
        view.setContents(lines(fetch("REL1")), lines(new File(work, "f.txt")));
        DiffRunner.runDiff(view, new CompareEditorSettings());
        File html = folder.newFile("compare.html");
        HtmlDiffWriter writer = new HtmlDiffWriter(html, "f.txt 1.2", "f.txt", new ChangeBackgroundSettings(), 8);
        LineMerger.diff(view, writer);
        writer.close();
        String text = read(html);
        assertEquals(text, 1, text.split("class=\"added\"").length - 1);
        assertTrue(text, text.matches("(?s).*class=\"added\">line&nbsp;zero<.*"));
    }

    /**
     * P2: Apply Patch applies the patch Create Patch wrote, and the one cvs diff -u writes (a date
     * and a revision after the name), to a copy at the old revision.
     */
    @Test
    public void applyPatchAppliesCreatedAndCvsDiffPatch() throws Exception {
        for (int cvsDiff = 0; cvsDiff < 2; cvsDiff++) {
            File dir = folder.newFolder();
            File patch = createPatch(dir);
            if (cvsDiff == 1)
                write(patch, cvsAnyExit(work, "diff", "-u", "-r", "REL1", "f.txt"));
            PatchApplier applier = new PatchApplier(VIEW.getFileSystem(), VIEW.getRepository(), VIEW.getFormat());
            List entries = applier.readPatch(patch.toURI().toURL());
            assertEquals(read(patch), 1, entries.size());
            assertEquals(entries, applier.filterApplicable(entries, dir));
            applier.applyPatch(entries, dir);
            assertEquals(read(new File(work, "f.txt")), read(new File(dir, "f.txt")));
        }
    }

    /**
     * K1: the conflict solver, opened from the main window on a file an update left in conflict,
     * shows mine, theirs and the merge with the conflict block as conflicting. Take Left Block (after
     * Ignore Whitespace) puts mine into the merge, which is compared again: the block no longer
     * differs from mine, no conflict is left, so Close asks nothing, and the saved file is mine.
     */
    @Test
    public void conflictSolverTakesLeftBlock() throws Exception {
        final ReportsTestProject project = new ReportsTestProject(folder);
        final javax.swing.JFrame solver = openConflictSolver(project, "one\nmine\nthree\n", "one\ntheirs\nthree\n");
        final javax.swing.JMenuItem takeLeft = menuItem(solver, "Take Left Block");
        assertTrue(becomes(takeLeft, true));
        final Editor merge = (Editor) ReportsTestProject.onEdt(new Callable() {
            public Object call() {
                List texts = new ArrayList();
                Editor merge = null;
                for (Iterator i = components(solver, Editor.class).iterator(); i.hasNext();) {
                    Editor editor = (Editor) i.next();
                    texts.add(editor.getText());
                    if (editor.getDocument().isModified())
                        merge = editor;
                }
                assertTrue(texts.toString(), texts.containsAll(Arrays.asList("one\nmine\nthree", "one\ntheirs\nthree")));
                assertTrue(merge.getText(), merge.getText().startsWith("one\n<<<<<<< a.txt\nmine\n=======\ntheirs\n>>>>>>> 1.4\n"));
                assertEquals(DiffBlockStatus.CONFLICTED, ((ResourceNode) merge.getCaretToken().getNodeValue()).getDescriptor());
                // The window paints its coloured blocks.
                solver.paint(new java.awt.image.BufferedImage(solver.getWidth(), solver.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics());
                // View > Settings opens the settings, whose OK compares again like Ignore Whitespace.
                assertTrue(Arrays.asList(menuItem(solver, DialogText.appendEllipsis("Settings")).getActionListeners()).toString(),
                    menuItem(solver, DialogText.appendEllipsis("Settings")).getActionListeners()[0] instanceof SettingsDialogAction);
                // Ignore Whitespace compares again and leaves the editors live.
                menuItem(solver, "Ignore Whitespace for Line Comparison").doClick();
                takeLeft.doClick();
                return merge;
            }
        });
        assertEquals("one\nmine\nthree", merge.getText());
        assertTrue(becomes(takeLeft, false));
        ReportsTestProject.onEdt(new Callable() {
            public Object call() {
                menuItem(solver, "Save").doClick();
                return null;
            }
        });
        assertEquals("one\nmine\nthree\n", read(new File(project.work, "a.txt")));
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                menuItem(solver, "Close").doClick();
            }
        });
        for (int i = 0; i < 50 && solver.isShowing(); i++)
            Thread.sleep(100);
        assertFalse(solver.isShowing());
    }

    /**
     * K1 with Compare with Base: an edit of the merge outside the conflict, where mine and theirs
     * still equal the base (the conflict file as loaded), is a change of the *_EQUAL_BASE status in
     * all three panes; View > Settings, Compare with Base off, OK, makes it a plain change again.
     */
    @Test
    public void conflictSolverComparesWithBase() throws Exception {
        // A folder of its own, as the class's folder holds the home of the other solver test's window.
        TemporaryFolder own = new TemporaryFolder(folder.newFolder());
        own.create();
        final javax.swing.JFrame solver = openConflictSolver(new ReportsTestProject(own), "one\ntwo\nmine\n", "one\ntwo\ntheirs\n");
        assertTrue(becomes(menuItem(solver, "Take Left Block"), true));
        final List editors = (List) ReportsTestProject.onEdt(new Callable() {
            public Object call() throws Exception {
                List editors = components(solver, Editor.class);
                for (Iterator i = editors.iterator(); i.hasNext();) {
                    Editor editor = (Editor) i.next();
                    if (editor.getDocument().isModified())
                        editor.getDocument().insertString(3, " x", null);
                }
                return editors;
            }
        });
        assertEquals(Arrays.asList(DiffBlockStatus.CHANGED_EQUAL_BASE, DiffBlockStatus.CHANGED_EQUAL_BASE, DiffBlockStatus.CHANGED_EQUAL_BASE),
            firstLineStatuses(editors, DiffBlockStatus.CHANGED_EQUAL_BASE));
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                menuItem(solver, DialogText.appendEllipsis("Settings")).doClick();
            }
        });
        final java.awt.Window settings = ReportsTestProject.showing("Settings");
        ReportsTestProject.onEdt(new Callable() {
            public Object call() {
                for (Iterator i = components(settings, javax.swing.AbstractButton.class).iterator(); i.hasNext();) {
                    javax.swing.AbstractButton button = (javax.swing.AbstractButton) i.next();
                    if (button.getText().equals("Compare with Base"))
                        button.doClick();
                }
                for (Iterator i = components(settings, javax.swing.JButton.class).iterator(); i.hasNext();) {
                    javax.swing.JButton button = (javax.swing.JButton) i.next();
                    if (button.getText().equals("OK"))
                        button.doClick();
                }
                return null;
            }
        });
        assertEquals(Arrays.asList(DiffBlockStatus.CHANGED, DiffBlockStatus.CHANGED, DiffBlockStatus.CHANGED),
            firstLineStatuses(editors, DiffBlockStatus.CHANGED));
    }

    /**
     * Opens the conflict solver from the main window of the project on a.txt, which an update left
     * in conflict between the texts.
     */
    private static javax.swing.JFrame openConflictSolver(final ReportsTestProject project, String mine, String theirsText) throws Exception {
        File theirs = project.module.checkout();
        write(new File(theirs, "a.txt"), theirsText);
        cvs(theirs, "commit", "-m", "theirs", "a.txt");
        write(new File(project.work, "a.txt"), mine);
        cvsAnyExit(project.work, "update", "a.txt");
        project.refresh();
        final TreeTableSelectionHandler handler = project.window.getWindowManager().getSelectionHandler();
        Object file = null;
        for (Iterator i = ((RootFileSelection) project.selection().collectAll().get(0)).getRoot().getFiles().iterator(); i.hasNext();) {
            FileNode node = (FileNode) i.next();
            if (node.getLabel().equals("a.txt"))
                file = node;
        }
        final Object a = file;
        ReportsTestProject.onEdt(new Callable() {
            public Object call() {
                FileTreeView view = project.window.getWindowManager().getView();
                view.selectFiles(Collections.singleton(a));
                handler.focusGained(new java.awt.event.FocusEvent(view.getTableModel(), java.awt.event.FocusEvent.FOCUS_GAINED));
                return null;
            }
        });
        final ChangeContext selection = project.selection();
        java.awt.EventQueue.invokeLater(new Runnable() {
            public void run() {
                new ConflictSolverAction().applySelection(handler, selection);
            }
        });
        return (javax.swing.JFrame) ReportsTestProject.showing("[a.txt] - Conflict Solver");
    }

    /** The status of the first line of each editor, once all are the given one (or after five seconds). */
    private static List firstLineStatuses(final List editors, DiffBlockStatus status) throws Exception {
        List statuses = null;
        for (int i = 0; i < 50 && (statuses == null || Collections.frequency(statuses, status) < statuses.size()); i++) {
            Thread.sleep(100);
            statuses = (List) ReportsTestProject.onEdt(new Callable() {
                public Object call() {
                    List statuses = new ArrayList();
                    for (Iterator i = editors.iterator(); i.hasNext();)
                        statuses.add(((ResourceNode) ((Editor) i.next()).getDocument().getBuffer().getLine(0).getNodeValue()).getDescriptor());
                    return statuses;
                }
            });
        }
        return statuses;
    }

    /** Whether the item gets the enabled state within five seconds. */
    private static boolean becomes(final javax.swing.JMenuItem item, final boolean enabled) throws Exception {
        for (int i = 0; i < 50; i++) {
            Object now = ReportsTestProject.onEdt(new Callable() {
                public Object call() {
                    return item.isEnabled();
                }
            });
            if (now.equals(enabled))
                return true;
            Thread.sleep(100);
        }
        return false;
    }

    private static javax.swing.JMenuItem menuItem(javax.swing.JFrame frame, String text) {
        for (Iterator i = components(frame.getJMenuBar(), javax.swing.JMenuItem.class).iterator(); i.hasNext();) {
            javax.swing.JMenuItem item = (javax.swing.JMenuItem) i.next();
            if (text.equals(item.getText()))
                return item;
        }
        throw new AssertionError("no menu item " + text);
    }

    /** The components of the type within the component, menus' items included. */
    private static List components(java.awt.Component c, Class type) {
        List found = new ArrayList();
        if (type.isInstance(c))
            found.add(c);
        java.awt.Component[] children = c instanceof javax.swing.JMenu ? ((javax.swing.JMenu) c).getMenuComponents()
            : c instanceof java.awt.Container ? ((java.awt.Container) c).getComponents() : new java.awt.Component[0];
        for (int i = 0; i < children.length; i++)
            found.addAll(components(children[i], type));
        return found;
    }

    /**
     * Writes the patch from REL1 to the working copy as Create Patch writes it, and puts the REL1
     * copy of f.txt into the directory.
     */
    private static File createPatch(File dir) throws Exception {
        File old = fetch("REL1");
        File target = folder.newFile();
        new DiffReportWriter(VIEW.getFileSystem(), VIEW.getRepository(), VIEW.getFormat()).write(Arrays.asList(new Object[] {
            new SourcePair("f.txt", FileStreamSource.of(old), PatchSaveAction.formatRevision("1.2"),
                FileStreamSource.of(new File(work, "f.txt")), "now") }), target);
        Files.copy(old.toPath(), new File(dir, "f.txt").toPath());
        return target;
    }

    /** Fetches f.txt at the tag into a new directory, as RevisionDiffAction does for the compare. */
    private static File fetch(String tag) throws Exception {
        File temp = folder.newFolder();
        FileSyncContext context = FileSyncContext.create(spec, temp, work, OutputSink.DEFAULT, HOST, VIEW);
        context.setEmpty(true);
        RemoteFilePath path = context.getOutputLocation().toRepositoryPath(new File(work, "f.txt"));
        FileUpdateCommand command = new FileUpdateCommand(path);
        command.setLabel(tag);
        context.run(command, NoOpSink.getInstance(), new PendingFlag(), PassThroughStreams.getInstance());
        return context.getSourceLocation().locate(path);
    }

    private static FileSyncContext context(File dir) {
        return FileSyncContext.create(spec, dir, OutputSink.DEFAULT, HOST, VIEW);
    }

    /** Runs the command and returns what it reported to the context's observers. */
    private static List collect(FileSyncContext context, CvsCommand command) {
        final List got = new ArrayList();
        ObjectReceiver receiver = new ObjectReceiver() {
            public void accept(Object obj) {
                got.add(obj);
            }
        };
        context.getObservers().addListener(receiver);
        assertTrue(context.run(command, NoOpSink.getInstance(), new PendingFlag(), PassThroughStreams.getInstance()));
        context.getObservers().removeListener(receiver);
        return got;
    }

    private static List lines(File file) throws Exception {
        List lines = new ArrayList();
        for (String line : read(file).split("(?<=\n)"))
            lines.add(line);
        return lines;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1);
    }

    private static void write(File file, String text) throws Exception {
        Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
        // A time stamp of its own for each write, an hour back: cvs takes a file whose time stamp
        // equals that of CVS/Entries as unchanged.
        file.setLastModified(System.currentTimeMillis() - 3600000 + ++writes * 10000);
    }

    private static String cvs(File dir, String... args) throws Exception {
        String[] command = cvsCommand(args);
        Process p = new ProcessBuilder(command).directory(dir).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
        String err = new String(p.getErrorStream().readAllBytes(), StandardCharsets.ISO_8859_1);
        assertEquals(Arrays.asList(command) + " " + err, 0, p.waitFor());
        return out;
    }

    /** cvs diff exits 1 when there are differences, cvs update 1 after a conflict. */
    private static String cvsAnyExit(File dir, String... args) throws Exception {
        Process p = new ProcessBuilder(cvsCommand(args)).directory(dir).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.ISO_8859_1);
        p.waitFor();
        return out;
    }

    private static String[] cvsCommand(String... args) {
        List command = new ArrayList(Arrays.asList("cvs", "-Q", "-d", CVSROOT));
        command.addAll(Arrays.asList(args));
        return (String[]) command.toArray(new String[0]);
    }

    /**
     * K1 and the change report window: View > Settings, confirmed unchanged, keeps Ignore Whitespace
     * as the View menu turned it on after the window was built.
     */
    @Test
    public void settingsOkKeepsIgnoreWhitespace() throws Exception {
        List kept = new ArrayList();
        for (int window = 0; window < 2; window++) {
            final MergeSettings settings = new MergeSettings();
            final boolean solver = window == 0;
            final SmartAction[] actions = (SmartAction[]) ReportsTestProject.onEdt(new Callable() {
                public Object call() {
                    ResultHandler3 host = ContextRegistry.INSTANCE.getDefaultContext();
                    SettingsChangedCallback compare = new SettingsChangedCallback() {
                        public void invoke() { }
                    };
                    return new SmartAction[] { new IgnoreWhitespaceAction(compare, settings.getIgnoreWhitespaceOption()), solver
                        ? CompareWithBasePanel.create(compare, settings, new ErrorDisplay(host), host)
                        : InnerLineOptionsPanel.createComparison(compare, settings, new ErrorDisplay(host), host) };
                }
            });
            java.awt.EventQueue.invokeLater(new Runnable() {
                public void run() {
                    actions[0].performAction();
                    actions[1].performAction();
                }
            });
            final java.awt.Window dialog = ReportsTestProject.showing("Settings");
            ReportsTestProject.onEdt(new Callable() {
                public Object call() {
                    ((javax.swing.RootPaneContainer) dialog).getRootPane().getDefaultButton().doClick();
                    return null;
                }
            });
            ReportsTestProject.onEdt(new Callable() { public Object call() { return null; } });
            kept.add(settings.getIgnoreWhitespaceOption().isEnabled());
        }
        assertEquals(Arrays.asList(true, true), kept);
    }
}
