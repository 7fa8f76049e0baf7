/*
 * Drives real Swing windows to check window tracking, closing that a sub-frame can veto, the
 * Window menu and modal dialogs shown through a host. Windows are built and changed inside onEdt,
 * which runs code on the event thread and then waits a few more rounds so that posted window
 * events settle before the asserts read any state. The dialog tests start the blocking question
 * with invokeLater, poll the open windows from the test thread until the expected button or title
 * appears, click it as a user would, and then wait on the question's FutureTask with a timeout.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.Test;

/**
 * Window tracking, closing, the Window menu and dialogs shown through a host, on a display (run
 * under Xvfb).
 */
public class DialogsWindowsGuiTest {

    /** The application side of the tracker: counts the calls after the last window closed. */
    static final class App implements MenuBarBuilder {
        /**
         * Count calls to refreshAll and refreshAndUpdate; the tracking test expects one of each
         * once the only window has closed.
         */
        int lastClosed;
        int ended;
        public JMenuBar createMenuBar() { return null; }
        public void refreshAll() { lastClosed++; }
        public void refreshAndUpdate() { ended++; }
    }

    /** A top-level window with a Window menu, as the project window has. */
    static final class MainFrame extends ManagedDialog {
        /**
         * Kept in a field so the tests can read the items that the provider puts into it.
         */
        final JMenu windowMenu = new JMenu("Window");
        MainFrame(WindowTracker tracker, String title) {
            super(tracker);
            setTitle(title);
            new SubFrameContainer(this);
            JMenuBar bar = new JMenuBar();
            bar.add(windowMenu);
            setJMenuBar(bar);
            getWindowMenuProvider().buildMenu("window", windowMenu);
            setBounds(0, 0, 300, 200);
        }
    }

    /** Sub-frame content that may refuse to close. */
    static final class Page extends DialogPage {
        /**
         * canClose returns this flag whatever force is, so a test can make the page refuse and
         * later allow closing.
         */
        boolean closable = true;
        protected JComponent createContent() { return new JLabel("page"); }
        protected JMenuBar createMenuBar() { return null; }
        protected JComponent createButtons() { return null; }
        public boolean canClose(boolean force) { return closable; }
    }

    private static <T> T onEdt(Callable<T> code) throws Exception {
        FutureTask<T> task = new FutureTask<T>(code);
        EventQueue.invokeAndWait(task);
        // get rethrows anything the code threw, wrapped in an ExecutionException, so failures on
        // the event thread reach the test.
        T result = task.get();
        // let the window events posted meanwhile be handled
        for (int i = 0; i < 5; i++) {
            // Five empty round trips with 20 ms sleeps give events posted by the code about 100 ms
            // to be dispatched.
            EventQueue.invokeAndWait(() -> { });
            Thread.sleep(20);
        }
        return result;
    }

    private static List<String> items(JMenu menu) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < menu.getItemCount(); i++)
            texts.add(menu.getItem(i).getText() + (menu.getItem(i).isSelected() ? "*" : ""));
        return texts;
    }

    @Test
    public void aWindowIsTrackedFromOpeningUntilItCloses() throws Exception {
        App app = new App();
        // Tracker and frames are created on the event thread, as Swing requires.
        WindowTracker tracker = onEdt(() -> new WindowTracker(app));
        MainFrame main = onEdt(() -> new MainFrame(tracker, "Main"));
        // A frame that has not been shown yet is not tracked.
        assertTrue(tracker.getWindows().isEmpty());

        onEdt(() -> { main.setVisible(true); return null; });
        assertEquals(List.of(main), new ArrayList<Object>(tracker.getWindows()));

        onEdt(() -> { main.requestClose(); return null; });
        assertTrue(tracker.getWindows().isEmpty());
        assertFalse(main.isDisplayable());
        // Closing the last window calls each application hook exactly once.
        assertEquals(1, app.lastClosed);
        assertEquals(1, app.ended);
    }

    @Test
    public void closingIsVetoedWhileASubFrameRefuses() throws Exception {
        App app = new App();
        WindowTracker tracker = onEdt(() -> new WindowTracker(app));
        MainFrame main = onEdt(() -> new MainFrame(tracker, "Main"));
        Page page = new Page();
        // With the page refusing, both the close request and closeAll below must fail.
        page.closable = false;
        Visitor sub = onEdt(() -> {
            main.setVisible(true);
            Visitor frame = new Visitor(main.getResult(), page);
            frame.setTitle("Log");
            frame.setBounds(50, 50, 200, 100);
            frame.setVisible(true);
            return frame;
        });

        onEdt(() -> { main.requestClose(); return null; });
        assertTrue(main.isVisible());
        assertEquals(1, tracker.getWindows().size());
        // closeAll reports false and leaves the sub-frame displayable while the page refuses.
        assertFalse(onEdt(() -> tracker.closeAll()));
        assertTrue(sub.isDisplayable());

        page.closable = true;
        // Once the page allows it, closeAll disposes the sub-frame and the main window and empties
        // the tracker.
        assertTrue(onEdt(() -> tracker.closeAll()));
        assertTrue(tracker.getWindows().isEmpty());
        assertFalse(sub.isDisplayable());
        assertFalse(main.isDisplayable());
    }

    @Test
    public void theWindowMenuListsTheOpenWindows() throws Exception {
        App app = new App();
        WindowTracker tracker = onEdt(() -> new WindowTracker(app));
        MainFrame main = onEdt(() -> new MainFrame(tracker, "Main"));
        // With no window shown, the menu holds one placeholder item.
        assertEquals(List.of("< No Windows >"), items(main.windowMenu));

        MainFrame other = onEdt(() -> {
            main.setVisible(true);
            MainFrame frame = new MainFrame(tracker, "Other");
            frame.setVisible(true);
            return frame;
        });
        Visitor sub = onEdt(() -> {
            Visitor frame = new Visitor(main.getResult(), new Page());
            frame.setTitle("Log");
            frame.setBounds(50, 50, 200, 100);
            frame.setVisible(true);
            return frame;
        });
        // Each menu marks its own window with *, and the sub-frame is listed, indented, under its
        // parent.
        assertEquals(List.of("Main*", "    Log", "Other"), items(main.windowMenu));
        assertEquals(List.of("Main", "    Log", "Other*"), items(other.windowMenu));

        onEdt(() -> { sub.requestClose(); other.requestClose(); return null; });
        assertEquals(List.of("Main*"), items(main.windowMenu));
        // Closes the remaining windows.
        onEdt(() -> tracker.closeAll());
    }

    /**
     * Depth-first search for a button with exactly this text; gives the first match or null.
     */
    private static JButton findButton(Container container, String text) {
        for (Component c : container.getComponents()) {
            if (c instanceof JButton && text.equals(((JButton) c).getText()))
                return (JButton) c;
            if (c instanceof Container) {
                JButton found = findButton((Container) c, text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    /** Asks the question on the event thread, as the program does, and presses the given button as the user would. */
    private static <T> T press(String button, Callable<T> question) throws Exception {
        FutureTask<T> asked = new FutureTask<T>(question);
        // Queued, not waited for, so that the test thread stays free; a modal dialog keeps the
        // event queue running, which lets the onEdt calls below run while it is open.
        EventQueue.invokeLater(asked);
        JButton pressed = null;
        // Polls up to 200 times, 50 ms apart, about ten seconds in all.
        for (int i = 0; pressed == null && i < 200; i++) {
            Thread.sleep(50);
            pressed = onEdt(() -> {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && findButton(w, button) != null)
                        return findButton(w, button);
                return null;
            });
        }
        // The click also goes through the event queue; the answer is then awaited for at most ten
        // seconds.
        EventQueue.invokeLater(pressed::doClick);
        return asked.get(10, TimeUnit.SECONDS);
    }

    private static boolean chooseFile(ResultHandler3 host) {
        JFileChooser chooser = new JFileChooser();
        // A selected file is set up front, so the open button has a choice to return.
        chooser.setSelectedFile(new File(System.getProperty("java.io.tmpdir"), "a.txt"));
        return UiResources.runFileChooser(chooser, "Choose", host);
    }

    @Test
    public void aDialogShownThroughAHostReturnsTheButtonPressed() throws Exception {
        // The labels come from the look and feel, so the search matches the button text that is
        // actually shown.
        String open = UIManager.getString("FileChooser.openButtonText");
        String cancel = UIManager.getString("FileChooser.cancelButtonText");
        // The same answers are expected from a host with no window as from the host of a frame,
        // below.
        ResultHandler3 noWindow = ContextRegistry.INSTANCE.getDefaultContext();
        assertTrue(press(open, () -> chooseFile(noWindow)));
        assertFalse(press(cancel, () -> chooseFile(noWindow)));

        JFrame frame = onEdt(() -> {
            JFrame f = new JFrame("Project");
            f.setBounds(0, 0, 300, 200);
            f.setVisible(true);
            return f;
        });
        ResultHandler3 ofFrame = onEdt(() -> ContextRegistry.INSTANCE.createWindowContext(frame));
        assertFalse(press(cancel, () -> chooseFile(ofFrame)));
        assertTrue(press(open, () -> chooseFile(ofFrame)));
        onEdt(() -> { frame.dispose(); return null; });
    }

    /**
     * Depth-first search for the first component of the given type, or null.
     */
    private static <T extends Component> T find(Container container, Class<T> type) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c))
                return type.cast(c);
            T found = c instanceof Container ? find((Container) c, type) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    private static Dialog showing(String title) throws Exception {
        // Polls for about ten seconds before it gives up with an AssertionError.
        for (int i = 0; i < 200; i++) {
            Dialog found = onEdt(() -> {
                for (Window w : Window.getWindows())
                    if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog) w).getTitle()))
                        return (Dialog) w;
                return null;
            });
            if (found != null)
                return found;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    /** Types the name into the chooser and presses OK, as the user would. */
    private static void enter(Dialog chooser, String name) throws Exception {
        // Not waited for, because pressing OK may open a modal refusal dialog that would hold an
        // invokeAndWait until it is dismissed.
        EventQueue.invokeLater(() -> {
            find(chooser, JTextField.class).setText(name);
            findButton(chooser, "OK").doClick();
        });
        // One round on the event thread lets the text and the click be handled before the caller
        // checks.
        onEdt(() -> null);
    }

    @Test
    public void theChooserListsTheFilesItsFilterAcceptsAndTakesOnlyReadableOnes() throws Exception {
        // A .txt file, a .diff file and a folder whose name ends in .txt, so the filter test can
        // show that files of other types and folders are left out.
        File dir = Files.createTempDirectory("chooser").toFile();
        new File(dir, "a.txt").createNewFile();
        new File(dir, "b.diff").createNewFile();
        new File(dir, "sub.txt").mkdir();
        ResultHandler3 host = ContextRegistry.INSTANCE.getDefaultContext();
        FutureTask<File> chosen = new FutureTask<File>(
            () -> FileChooser.create(null, null, "Choose").resolve(host, null));
        // Queued, because resolve blocks until a file is chosen or the dialog is closed.
        EventQueue.invokeLater(chosen);
        Dialog chooser = showing("Choose");

        // a pattern becomes the filter: only the matching file is listed, no folder
        enter(chooser, new File(dir, "*.txt").getPath());
        JTable table = find(chooser, JTable.class);
        // Only a.txt is listed: b.diff fails the pattern and sub.txt is a folder.
        assertEquals(1, (int) onEdt(() -> table.getRowCount()));
        // Entering a pattern only filters the list; the choice is still open.
        assertFalse(chosen.isDone());

        // a missing file is refused with a message
        enter(chooser, new File(dir, "missing.txt").getPath());
        // The refusal is its own dialog with this title, and the chooser stays open after it is
        // dismissed.
        Dialog refusal = showing(DialogText.getOpenFileTitle());
        onEdt(() -> { findButton(refusal, "OK").doClick(); return null; });
        assertFalse(chosen.isDone());

        // picking the listed file names it in the field, and OK takes it
        assertEquals("a.txt", onEdt(() -> {
            // Selecting the only row puts its name into the text field.
            table.setRowSelectionInterval(0, 0);
            return find(chooser, JTextField.class).getText();
        }));
        onEdt(() -> { findButton(chooser, "OK").doClick(); return null; });
        // OK now ends the choice, and resolve returns the file in the chosen folder.
        assertEquals(new File(dir, "a.txt"), chosen.get(10, TimeUnit.SECONDS));
    }
}
