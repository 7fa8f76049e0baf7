/*
 * Builds a small CVS history for user-interface tests and drives the main window through the Swing
 * event thread. The constructor commits and tags with the cvs client, opens the working copy as a
 * project, waits for the window's jobs and selects the first tree row; refresh and selection then
 * act on that window. Every read or change of Swing state goes through onEdt, which runs a task
 * with invokeAndWait and rethrows its exception on the calling thread. The waiting loops poll from
 * the test thread and sleep between polls.
 */
package calmelio;

import static org.junit.Assert.assertTrue;

import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.Callable;

import org.junit.rules.TemporaryFolder;

/**
 * A module of the test's own with several revisions, the tags T1 and T2 and the branch BR (made
 * with the cvs client), checked out and open as the project of a main window, with its top folder
 * selected.
 */
final class ReportsTestProject {

    final CvsTestModule module;
    final File work;
    final MainWindow window;

    ReportsTestProject(TemporaryFolder folder) throws Exception {
        module = new CvsTestModule(folder, "reports");
        work = module.checkout();
        commit("a.txt", "one\ntwo\n", "second a");
        CvsTestModule.cvs(work, "tag", "T1");
        commit("a.txt", "one\ntwo\nthree\n", "third a");
        commit("sub/b.txt", "two\nmore\n", "second b");
        CvsTestModule.cvs(work, "tag", "T2");
        // rtag works on the repository, not the working copy, so BR branches from the revisions
        // tagged T1 and leaves work on the trunk.
        CvsTestModule.cvs(work, "rtag", "-b", "-r", "T1", "BR", module.name);

        window = ProjectsTestWindow.open(folder);
        ProjectsTestWindow.profile(window);
        final RepositoryRoot project = RepositoryRoot.createDefault();
        project.setName(module.name);
        project.setRootPathFile(work);
        onEdt(new Callable() {
            public Object call() {
                window.openFile(project, null);
                return null;
            }
        });
        // The wait comes before the selection, so the tree is selected only after the opening jobs
        // have finished.
        waitForJobs();
        onEdt(new Callable() {
            public Object call() {
                // Row 0 is the project's top folder, the selection that refresh and the report
                // actions start from.
                window.getWindowManager().getView().getTree().setSelectionRow(0);
                return null;
            }
        });
    }

    /** Commits new text of a working file with the cvs client. */
    void commit(String file, String text, String message) throws Exception {
        File f = new File(work, file);
        CvsTestModule.write(f, text);
        // Moves the time stamp a minute back, away from the current second.
        f.setLastModified(System.currentTimeMillis() - 60000);
        String out = CvsTestModule.cvs(work, "commit", "-m", message, file);
        // The whole cvs output is the failure message, so a commit that made no revision shows its
        // reason.
        assertTrue(out, out.contains("new revision"));
    }

    /** The selection of the main window, as the actions get it. */
    ChangeContext selection() throws Exception {
        return (ChangeContext) onEdt(new Callable() {
            public Object call() {
                return window.getWindowManager().getSelectionHandler().getSelectionContext();
            }
        });
    }

    /** View > Refresh on the project's top folder, waited for. */
    void refresh() throws Exception {
        final ChangeContext selection = selection();
        onEdt(new Callable() {
            public Object call() {
                // The selection is read on the EDT first and then handed back to the handler,
                // which refreshes the selected folder.
                new RevisionChangeHandler(window).applySelection(null, selection);
                return null;
            }
        });
        waitForJobs();
    }

    /** Waits until the window's jobs have run. */
    void waitForJobs() throws Exception {
        // 600 polls 100 ms apart bound the wait to about a minute plus the time spent on the EDT.
        for (int i = 0; i < 600; i++) {
            // An empty task on the EDT returns only after the events queued before it have run, so
            // work posted by jobs is handled before readiness is checked.
            onEdt(new Callable() { public Object call() { return null; } });
            if (window.isReadyToClose() && window.getWorkspaceState().isReady())
                return;
            Thread.sleep(100);
        }
        throw new AssertionError("jobs still running");
    }

    /** The showing window whose title starts with the text, waited for. */
    static Window showing(final String title) throws Exception {
        // 300 polls 100 ms apart give the window about thirty seconds to show.
        for (int i = 0; i < 300; i++) {
            Window found = (Window) onEdt(new Callable() {
                public Object call() {
                    for (Window w : Window.getWindows()) {
                        // Only frames and dialogs carry a title; other windows get null and are
                        // skipped.
                        String t = w instanceof java.awt.Frame ? ((java.awt.Frame) w).getTitle()
                            : w instanceof java.awt.Dialog ? ((java.awt.Dialog) w).getTitle() : null;
                        // A prefix match: the first showing window in Window.getWindows order
                        // wins.
                        if (w.isShowing() && t != null && t.startsWith(title))
                            return w;
                    }
                    return null;
                }
            });
            if (found != null)
                return found;
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + title);
    }

    /** The rows of the tables of a window, table after table. */
    static java.util.List rows(final Window window) throws Exception {
        return (java.util.List) onEdt(new Callable() {
            public Object call() {
                java.util.List rows = new java.util.ArrayList();
                collect(window, rows);
                return rows;
            }
        });
    }

    /**
     * Walks the component tree depth-first, so rows keep their model order and tables come in
     * component order; a table's own children are searched as well.
     */
    private static void collect(java.awt.Component c, java.util.List rows) {
        if (c instanceof FileTable) {
            ColumnTableModel model = (ColumnTableModel) ((FileTable) c).getModel();
            for (int i = 0; i < model.getRowCount(); i++)
                rows.add(model.getRowValue(i));
        }
        if (c instanceof java.awt.Container)
            for (java.awt.Component child : ((java.awt.Container) c).getComponents())
                collect(child, rows);
    }

    /** Checks that the message dialog shows the text, and closes it. */
    static void close(final Window dialog, final String text) throws Exception {
        onEdt(new Callable() {
            public Object call() {
                // A failed assertion is an Error, which onEdt does not catch; invokeAndWait then
                // throws InvocationTargetException and the dialog stays open.
                assertTrue(texts(dialog).toString(), texts(dialog).toString().contains(text));
                dialog.dispose();
                return null;
            }
        });
    }

    private static StringBuffer texts(java.awt.Component c) {
        StringBuffer b = new StringBuffer();
        // Each label and text component adds its text and a line break; a null text appends
        // "null".
        if (c instanceof javax.swing.JLabel)
            b.append(((javax.swing.JLabel) c).getText()).append('\n');
        if (c instanceof javax.swing.text.JTextComponent)
            b.append(((javax.swing.text.JTextComponent) c).getText()).append('\n');
        if (c instanceof java.awt.Container)
            for (java.awt.Component child : ((java.awt.Container) c).getComponents())
                b.append(texts(child));
        return b;
    }

    /**
     * The one-element arrays carry the result and the exception out of the anonymous Runnable.
     * invokeAndWait throws an Error if it is called on the event thread, so this must run on a
     * test thread.
     */
    static Object onEdt(final Callable task) throws Exception {
        final Object[] result = new Object[1];
        final Exception[] failure = new Exception[1];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result[0] = task.call();
                } catch (Exception e) {
                    // Checked and runtime exceptions are rethrown unwrapped below; errors reach
                    // the caller wrapped by invokeAndWait.
                    failure[0] = e;
                }
            }
        });
        if (failure[0] != null)
            throw failure[0];
        return result[0];
    }
}
