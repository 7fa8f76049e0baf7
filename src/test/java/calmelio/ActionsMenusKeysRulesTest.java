/*
 * Checks, as JUnit tests, how registered commands reach actions, menu items and key strokes. Each
 * test builds a fresh KeyBindingRegistry with two commands, OPEN on ctrl+O and SAVE on ctrl+S, and
 * then follows one path. The paths are: registering an action in a MenuState and clicking its menu
 * item; saving a user key map to an XML file and loading it back; assigning a clashing stroke in
 * the accelerators panel on the event thread; pruning empty menus; and a menu item following its
 * action's enabled flag.
 */
package calmelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The rules of the action, menu and key-binding framework.
 */
public class ActionsMenusKeysRulesTest {

    /**
     * Each test gets a new directory that is removed afterwards, so a saved accelerators file
     * never carries over to another run.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** An action that counts its runs. */
    static final class CountingAction extends SmartAction {
        /**
         * Counts performAction calls, so a test can prove that clicking a menu item reached this
         * action.
         */
        int runs;
        public void performAction() { runs++; }
    }

    private static final NamedValue OPEN = NamedValue.of("test-open");
    private static final NamedValue SAVE = NamedValue.of("test-save");

    private static KeyStroke ctrl(int keyCode) {
        // Strokes are built with the framework's own modifier mask, so expected values compare
        // equal to the strokes the registry holds.
        return KeyStroke.getKeyStroke(keyCode, Accelerators.modifierMask);
    }

    private static KeyBindingRegistry registry() {
        KeyBindingRegistry registry = new KeyBindingRegistry();
        // The tests compare against exactly these default strokes, names and descriptions.
        registry.registerAction(OPEN, ctrl(KeyEvent.VK_O), "Open", "Open a file.", true, new Object[0]);
        registry.registerAction(SAVE, ctrl(KeyEvent.VK_S), "Save", "Save the file.", true, new Object[0]);
        return registry;
    }

    @Test
    public void commandKeyIsBoundToItsActionAndAccelerator() {
        KeyBindingRegistry registry = registry();
        MenuState state = new MenuState();
        CountingAction open = new CountingAction();
        state.register(OPEN, open, registry);
        // apply gives the action its stroke from a map built on the registry's defaults; the
        // getKeyStroke assertion below depends on this call.
        new KeyBindingMap(registry.getKeyStrokes()).apply(open);

        assertSame(open, state.getAction(OPEN));
        assertEquals("Open", open.getName());
        assertEquals("Open a file.", open.getShortDescription());
        assertEquals(ctrl(KeyEvent.VK_O), open.getKeyStroke());

        Menu menu = new Menu("File");
        menu.addAction(OPEN);
        // The menu is built from the state that holds the action, so the item takes its text and
        // accelerator from that action; doClick then runs performAction once.
        JMenuItem item = menu.createMenu(state, null).getItem(0);
        assertEquals("Open", item.getText());
        assertEquals(ctrl(KeyEvent.VK_O), item.getAccelerator());
        item.doClick();
        assertEquals(1, open.runs);
    }

    @Test
    public void userAcceleratorSavedAndLoadedOverridesTheDefault() throws Exception {
        KeyBindingRegistry registry = registry();
        KeyBindingMap userMap = new KeyBindingMap(registry.getKeyStrokes());
        // F3 with no modifier replaces OPEN's ctrl+O only in this user map, while SAVE keeps its
        // default, as the assertions after loading check.
        userMap.setStroke(OPEN, KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0));

        CreatorRegistry codec = new CreatorRegistry();
        // The codec needs the accelerator mapping descriptors before it can turn the mapping into
        // a document and back.
        AcceleratorMapping.registerDescriptors(codec);
        File file = new File(folder.getRoot(), "accelerators.xml");
        // The mapping becomes a document named "Accelerators" and is saved as UTF-8; the next step
        // loads it and converts it back, sending problems that do not stop the read to
        // XmlErrorReporter.
        XmlFiles.saveDocument(XmlFiles.parseDocument(new AcceleratorMapping(userMap, registry), "Accelerators", codec), file, "UTF-8");

        AcceleratorMapping loaded = (AcceleratorMapping) XmlFiles.serialize(XmlFiles.loadDocument(file), codec, XmlErrorReporter.getInstance());
        KeyBindingMap restored = new KeyBindingMap(registry.getKeyStrokes());
        // The loaded strokes are written into a map that starts from the defaults, so OPEN ends on
        // F3 and SAVE stays on ctrl+S.
        loaded.applyTo(registry, restored);
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), restored.getStroke(OPEN));
        assertEquals(ctrl(KeyEvent.VK_S), restored.getStroke(SAVE));

        CountingAction open = new CountingAction();
        // apply finds the stroke by the action's id, so the id has to be set first.
        open.setId(OPEN);
        restored.apply(open);
        assertEquals(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), open.getKeyStroke());
    }

    @Test
    public void acceleratorClashIsDetected() throws Throwable {
        try {
            // The panel work runs on the Swing event thread. invokeAndWait wraps any failure
            // there, assertion errors included, in InvocationTargetException, and rethrowing the
            // cause makes the test fail with the real error.
            SwingUtilities.invokeAndWait(new Runnable() {
                public void run() { checkAcceleratorClash(); }
            });
        } catch (InvocationTargetException e) {
            throw e.getCause();
        }
    }

    private void checkAcceleratorClash() {
        KeyBindingRegistry registry = registry();
        KeyBindingEditor file = registry.createCommandLabel("File");
        file.setIdentifier(OPEN);
        // Both commands go into the File menu, and the panel row at index 1 is SAVE, labelled with
        // its menu path.
        file.setIdentifier(SAVE);
        MenuGroup group = new MenuGroup("Bar");
        group.addItem(file.getAction());
        EntryRegistry entries = new EntryRegistry();
        entries.register(new KeyBindingMap(registry.getKeyStrokes()), group, registry, new HashMap());
        final int[] errors = new int[1];
        // The handler counts each dialog it is given and returns 0, so an error dialog adds one to
        // errors[0] instead of waiting for a user.
        AcceleratorsPanel panel = new AcceleratorsPanel(new ErrorDisplay(new ResultHandler3() {
            public int handle(QDialogBase dialog) { errors[0]++; return 0; }
            public void finish() { }
        }));
        panel.loadActions(entries);
        List rows = AcceleratorsPanel.getActionTable(panel).getRows();
        ActionBinding save = (ActionBinding) rows.get(1);
        assertEquals("File | Save", save.getLabel());

        AcceleratorsPanel.getAcceleratorField(panel).setKeyStroke(ctrl(KeyEvent.VK_O));
        // Giving SAVE ctrl+O clashes with OPEN: one error is counted and SAVE keeps ctrl+S.
        AcceleratorsPanel.assignAccelerator(panel, rows.subList(1, 2));
        assertEquals(1, errors[0]);
        assertEquals(ctrl(KeyEvent.VK_S), save.getKeyStroke());

        AcceleratorsPanel.getAcceleratorField(panel).setKeyStroke(ctrl(KeyEvent.VK_W));
        // ctrl+W is free, so the error count stays at 1 and SAVE takes the new stroke.
        AcceleratorsPanel.assignAccelerator(panel, rows.subList(1, 2));
        assertEquals(1, errors[0]);
        assertEquals(ctrl(KeyEvent.VK_W), save.getKeyStroke());
    }

    @Test
    public void emptyMenusArePruned() {
        KeyBindingRegistry registry = registry();
        KeyBindingEditor file = registry.createCommandLabel("File");
        file.reset();
        file.setIdentifier(OPEN);
        file.reset();
        file.reset();
        file.setIdentifier(SAVE);
        file.reset();
        KeyBindingEditor empty = registry.createCommandLabel("Empty");
        empty.reset();
        // "Empty" holds only the menu "Sub", which itself holds no commands.
        empty.setAction(registry.createCommandLabel("Sub").getAction());
        empty.reset();
        MenuGroup group = new MenuGroup("Bar");
        group.addItem(file.getAction());
        group.addItem(empty.getAction());

        // After pruning, the walk below reaches only the two File commands; nothing is left of
        // "Empty".
        group.pruneEmptyItems();

        final StringBuffer kept = new StringBuffer();
        // emit records each label followed by ';', so the order of the commands visited can be
        // compared as one string.
        group.applyTo(new PrefixedLogWriter(registry) {
            protected void emit(String text, NamedValue action) {
                kept.append(text).append(';');
            }
        });
        assertEquals("File | Open;File | Save;", kept.toString());
        Menu menu = file.getAction();
        // The File menu keeps 3 entries after pruning, although the walk gave only two commands
        // from it.
        assertEquals(3, menu.size());
    }

    @Test
    public void disabledActionGivesDisabledMenuItem() {
        KeyBindingRegistry registry = registry();
        MenuState state = new MenuState();
        CountingAction open = new CountingAction();
        state.register(OPEN, open, registry);
        // Disabling before the menu is built checks the item's first state; enabling afterwards
        // checks that the item follows later changes of the action.
        open.setEnabled(false);
        Menu menu = new Menu("File");
        menu.addAction(OPEN);

        JMenuItem item = menu.createMenu(state, null).getItem(0);
        assertFalse(item.isEnabled());
        open.setEnabled(true);
        assertTrue(item.isEnabled());
    }
}
