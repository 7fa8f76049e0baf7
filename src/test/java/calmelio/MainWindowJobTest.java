/*
 * Runs the main window against a real working copy. The first test checks module mod out with the
 * command-line cvs client, appends to one file and adds an unversioned one. It then builds the
 * application model and opens the folder as a project. Finally it polls the file table until each
 * file's row and state appear. The second test opens a folder as a project and compares the
 * window's entry in its Window menu before and after the close-project command. Every Swing call
 * runs on the event thread through invokeAndWait. The polling loop sleeps on the test thread
 * between reads.
 */
package calmelio;

import static org.junit.Assert.assertEquals;

import java.awt.EventQueue;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The main window as the launcher creates it, with a working copy of the CI pserver's module
 * `mod` opened as a project: the file table shows each file's state.
 */
public class MainWindowJobTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void openedWorkingCopyShowsTheFilesStates() throws Exception {
        File parent = folder.newFolder("wc");
        // The check-out starts the external cvs client, so it must be on the PATH and the server
        // must be reachable; its output goes to this process's own streams.
        Process checkout = new ProcessBuilder("cvs", "-Q", "-d", ":pserver:alice:secret@127.0.0.1:2401/srv/cvsroot",
                "co", "mod").directory(parent).inheritIO().start();
        assertEquals(0, checkout.waitFor());
        File project = new File(parent, "mod");
        // The writer opens in append mode, so a.txt keeps its checked-out content plus one new
        // line, which makes it Modified; new.txt is created empty and is never added.
        FileWriter out = new FileWriter(new File(project, "a.txt"), true);
        out.write("changed\n");
        out.close();
        new File(project, "new.txt").createNewFile();

        // Each run gets a fresh temporary folder as the application root.
        AppDirectories.setRootDirectory(folder.newFolder("home"));
        License.checkInstalledLicense();
        final AppModel model = new AppModel(new TreeSet(), License.getInstance(), ProductInfo.getInstance());
        final RepositoryRoot root = RepositoryRoot.fromSnapshot(model.getPreferences());
        root.setRootPath(project.getAbsolutePath());
        final MainWindow[] window = new MainWindow[1];
        // The window is created and the project opened on the event thread; the array carries the
        // window out of the anonymous class.
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                window[0] = MainWindow.create(model);
                window[0].openFile(root, null);
            }
        });

        Set rows = new TreeSet();
        // The table fills asynchronously. The loop rereads it every 200 ms until it has three rows
        // and the window reports ready to close, or until 20 s have passed; on timeout, the
        // assertion below shows the rows seen last.
        for (long end = System.currentTimeMillis() + 20000; (rows.size() < 3 || !window[0].isReadyToClose())
                && System.currentTimeMillis() < end;) {
            Thread.sleep(200);
            rows = tableRows(window[0].getWindowManager().getView().getTableModel());
        }
        // Each row is the file's node: its name and its state.
        assertEquals(new TreeSet(Arrays.asList("a.txt(Modified)", "b.txt(Unchanged)", "new.txt(Non-CVS)")), rows);
    }

    /** Project|Close: the window's entry in its Window menu loses the project's name, as its title does. */
    @Test
    public void projectCloseRenamesTheWindowInTheWindowMenu() throws Exception {
        final MainWindow window = ProjectsTestWindow.open(folder);
        final RepositoryRoot root = RepositoryRoot.fromSnapshot(window.getApplication().getPreferences());
        root.setRootPath(folder.newFolder("wc").getAbsolutePath());
        root.setName("wc");
        JMenuBar bar = ((JFrame) MainWindow.getWindowListenerOf(window)).getJMenuBar();
        // The Window menu is taken to be the second-to-last menu of the bar, and the window's own
        // entry its last item.
        final JMenu windowMenu = bar.getMenu(bar.getMenuCount() - 2);
        final String[] entries = new String[2];
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                window.openFile(root, null);
                // as when the dialog that opened the project closes and the window is active again
                Visitor.refresh((Visitor) MainWindow.getWindowListenerOf(window));
                entries[0] = windowMenu.getItem(windowMenu.getItemCount() - 1).getText();
                // Both menu reads happen inside the same event-thread task, each directly after
                // the step it checks.
                window.setSelectedRevision(CommandKeys.closeProject);
                entries[1] = windowMenu.getItem(windowMenu.getItemCount() - 1).getText();
            }
        });
        assertEquals("wc - CalmeLio", entries[0]);
        assertEquals("CalmeLio", entries[1]);
    }

    private static Set tableRows(final JTable table) throws Exception {
        final Set rows = new TreeSet();
        EventQueue.invokeAndWait(new Runnable() {
            public void run() {
                for (int row = 0; row < table.getRowCount(); row++) {
                    // Column 0 is read as text. A TreeSet makes the comparison ignore row order,
                    // but equal texts collapse into one entry.
                    rows.add(String.valueOf(table.getValueAt(row, 0)));
                }
            }
        });
        return rows;
    }
}
