/*
 * Builds the conflict solver's menu bar and toolbar from one action registry shared by every
 * instance. The static initializer registers each action identifier with its keystroke, label and
 * tooltip. It then lays out the File, Edit, View, Go To and Window menus once, in a single
 * MenuGroup. Each instance's constructor binds those identifiers to handlers made for its own
 * view. createMenuBar and createToolBar then render the shared layout against that instance's
 * cache of bound actions. The registry and menu therefore exist before any constructor runs, and
 * only the handlers differ between windows.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

/**
 * Implements the menu bar of the ConflictSolver.
 */
public final class ConflictSolverMenu extends ManagedActionSet
{
    /**
     * Each identifier below is used in two places: the static block registers it with a keystroke
     * and label, and the constructor binds it to a handler. Adding a new one needs both steps.
     */
    private static NamedValue SAVE = NamedValue.of("file-save");

    private static NamedValue TAKE_LEFT = NamedValue.of("edit-take-left");
    private static NamedValue TAKE_RIGHT = NamedValue.of("edit-take-right");

    /**
     * Layout shortcuts use digits: All is 1, Left and Merge is 2, Merge and Right is 3, and Left
     * and Right Above Merge is 4. The menu and the toolbar each list these in their own order.
     */
    private static NamedValue LAYOUT_ALL = NamedValue.of("view-layout-all");
    private static NamedValue LAYOUT_LEFT_RIGHT_ABOVE_MERGE = NamedValue.of("view-layout-left-right-above-merge");
    private static NamedValue LAYOUT_LEFT_MERGE = NamedValue.of("view-layout-left-merge");
    private static NamedValue LAYOUT_RIGHT_MERGE = NamedValue.of("view-layout-right-merge");

    private static NamedValue IGNORE_WHITESPACE = NamedValue.of("view-ignore-whitespaces");

    /**
     * The conflict identifiers use the same arrow keys as the difference identifiers, with Ctrl
     * added.
     */
    private static NamedValue PREVIOUS_DIFF = NamedValue.of("goto-previous-diff");
    private static NamedValue NEXT_DIFF = NamedValue.of("goto-next-diff");
    private static NamedValue PREVIOUS_CONFLICT = NamedValue.of("goto-previous-conflict");
    private static NamedValue NEXT_CONFLICT = NamedValue.of("goto-next-conflict");

    /**
     * Passed to super by every constructor, so all instances resolve identifiers and keystrokes
     * through this one registry.
     */
    private static final KeyBindingRegistry actions = new KeyBindingRegistry();
    /**
     * Assigned once, as the last step of the static block, after all menus have been filled and
     * pruned.
     */
    private static final MenuGroup menu;


    // static constructor to initialize menu once
    static {
        actions.registerAction(SAVE, KeyStroke.getKeyStroke(KeyEvent.VK_S, Accelerators.modifierMask),
                "Save", "Save file modifications.", true);

        // CloseableFrame and StandardActions register their own identifiers (close, undo, cut,
        // find, settings, go to line and others) into the same registry. The menus below and the
        // constructor's store calls refer to those identifiers, so these calls must come first.
        CloseableFrame.registerActions(actions);
        StandardActions.registerEditActions(actions);

        // On macOS the modifier is Ctrl+Meta, elsewhere Alt. Take Left uses the right arrow, the
        // direction the block moves (left to right). Take Right uses the left arrow.
        actions.registerAction(TAKE_LEFT, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT,
                PlatformInfo.isMacOs() ? InputEvent.CTRL_MASK | InputEvent.META_MASK : InputEvent.ALT_MASK),
                "Take Left Block", "Take the left block to the right. " +
                "Depending on the left block, this will insert, replace or delete at the right.", true);

        actions.registerAction(TAKE_RIGHT, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT,
                PlatformInfo.isMacOs() ? InputEvent.CTRL_MASK | InputEvent.META_MASK : InputEvent.ALT_MASK),
                "Take Right Block", "Take the right block to the left. " +
                "Depending on the right block, this will insert, replace or delete at the left.", true);

        // Each layout keystroke combines Ctrl with ActionProperties.getShortcutModifier() and a
        // digit. For example, Ctrl+shortcut+1 selects the All layout.
        actions.registerAction(LAYOUT_ALL, KeyStroke.getKeyStroke(KeyEvent.VK_1, InputEvent.CTRL_MASK |
                ActionProperties.getShortcutModifier()),
                "All", "Show the left, merge and right file.", true);
        actions.registerAction(LAYOUT_LEFT_MERGE, KeyStroke.getKeyStroke(KeyEvent.VK_2, InputEvent.CTRL_MASK |
                ActionProperties.getShortcutModifier()),
                "Left and Merge", "Show the left and merge file.", true);
        actions.registerAction(LAYOUT_LEFT_RIGHT_ABOVE_MERGE, KeyStroke.getKeyStroke(KeyEvent.VK_4, InputEvent.CTRL_MASK |
                ActionProperties.getShortcutModifier()),
                "Left and Right Above Merge", "Show the left and right files above the merge file.", true);
        actions.registerAction(LAYOUT_RIGHT_MERGE, KeyStroke.getKeyStroke(KeyEvent.VK_3, InputEvent.CTRL_MASK |
                ActionProperties.getShortcutModifier()),
                "Merge and Right", "Show the merge and right file.", true);

        // The whitespace toggle uses Accelerators.modifierMask like Save, not the shortcut
        // modifier used by the layout keys.
        actions.registerAction(IGNORE_WHITESPACE, KeyStroke.getKeyStroke(KeyEvent.VK_I, Accelerators.modifierMask),
                "Ignore Whitespace for Line Comparison",
                "If selected, whitespace changes will be ignored by the line comparison.", true);
        StandardActions.registerSettings(actions);

        StandardActions.registerSearchActions(actions);
        StandardActions.registerGoToLine(actions);

        // Previous and Next Difference use up and down with the shortcut modifier. Previous and
        // Next Conflict below OR in CTRL_MASK, so the two pairs differ only by Ctrl.
        actions.registerAction(PREVIOUS_DIFF, KeyStroke.getKeyStroke(KeyEvent.VK_UP, ActionProperties.getShortcutModifier()),
                "Previous Difference", "Go to previous difference.", true);
        actions.registerAction(NEXT_DIFF, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, ActionProperties.getShortcutModifier()),
                "Next Difference", "Go to next difference.", true);
        actions.registerAction(PREVIOUS_CONFLICT, KeyStroke.getKeyStroke(KeyEvent.VK_UP, ActionProperties.getShortcutModifier() |
                InputEvent.CTRL_MASK),
                "Previous Conflict", "Go to previous conflict.", true);
        actions.registerAction(NEXT_CONFLICT, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, ActionProperties.getShortcutModifier() |
                InputEvent.CTRL_MASK),
                "Next Conflict", "Go to next conflict.", true);

        // Root group that collects the five top-level menus in the order they are added.
        MenuGroup menu1 = new MenuGroup("Conflict Solver");

        // file menu
        KeyBindingEditor fileMenu = actions.createCommandLabel("File");
        // Each menu is filled by setIdentifier calls in display order, with reset() between
        // groups. It is attached to the root through getAction().
        fileMenu.setIdentifier(SAVE);
        fileMenu.reset();
        fileMenu.setIdentifier(CloseableFrame.closeAction);
        menu1.addItem(fileMenu.getAction());

        // edit menu
        KeyBindingEditor editMenu = actions.createCommandLabel("Edit");
        // The StandardActions helpers add the shared edit and copy entries registered by
        // registerEditActions. The take-block items follow after a reset().
        StandardActions.addEditItems(editMenu);
        editMenu.reset();
        StandardActions.addCopyItem(editMenu);
        editMenu.reset();
        editMenu.setIdentifier(TAKE_LEFT);
        editMenu.setIdentifier(TAKE_RIGHT);
        menu1.addItem(editMenu.getAction());

        // view menu
        KeyBindingEditor viewMenu = actions.createCommandLabel("View");
        viewMenu.setIdentifier(LAYOUT_ALL);
        viewMenu.setIdentifier(LAYOUT_LEFT_MERGE);
        viewMenu.setIdentifier(LAYOUT_RIGHT_MERGE);
        viewMenu.setIdentifier(LAYOUT_LEFT_RIGHT_ABOVE_MERGE);
        viewMenu.reset();
        viewMenu.setIdentifier(IGNORE_WHITESPACE);
        viewMenu.reset();
        // The settings entry registered by registerSettings comes last in View, after the
        // whitespace toggle.
        StandardActions.addSettingsItem(viewMenu);
        menu1.addItem(viewMenu.getAction());

        // Go To menu
        KeyBindingEditor goToMenu = actions.createCommandLabel("Go To");
        goToMenu.setIdentifier(PREVIOUS_DIFF);
        goToMenu.setIdentifier(NEXT_DIFF);
        goToMenu.reset();
        goToMenu.setIdentifier(PREVIOUS_CONFLICT);
        goToMenu.setIdentifier(NEXT_CONFLICT);
        goToMenu.reset();
        // The go-to-line entry from registerGoToLine follows the two navigation groups.
        StandardActions.addGoToLineItem(goToMenu);
        menu1.addItem(goToMenu.getAction());

        // window menu
        KeyBindingEditor windowMenu = actions.createCommandLabel("Window");
        // No items are added here. The menu is only named "window", and createMenuBar supplies the
        // frame's window menu provider.
        windowMenu.setName("window");
        menu1.addItem(windowMenu.getAction());

        // Runs only after all five menus have been added, so it sees the complete layout before
        // the result is published in menu.
        menu1.pruneEmptyItems();
        menu = menu1;
    }

    public static MenuGroup getMenu() {
        return menu;
    }

    public static KeyBindingRegistry getActions() {
        return actions;
    }

    /**
     * Returns the registry's keystroke map as a raw Map.
     */
    public static Map getActionMap() {
        return actions.getKeyStrokes();
    }


    /**
     * The save handler, kept so callers can reach it through getDiffModel.
     */
    private final SaveChangesAction diffModel;


    public ConflictSolverMenu(CompareView view,
            ResultHandler3 progressListener,
            ErrorDisplay errorDisplay,
            MergeSettings mergeSettings,
            Activatable diffService,
            Grouping markerManager,
            BaseFrame frame,
            KeyBindingMap updateScheduler,
            TaskRegistry actionContext,
            ConnectionInfo connectionInfo)
    {
        // The shared static registry goes to the base class. The static block has already run, so
        // every identifier stored below is registered.
        super(actions, actionContext, updateScheduler);

        // Built before the store calls because it is both bound to SAVE and returned by
        // getDiffModel.
        diffModel = new SaveChangesAction(diffService, progressListener);
        // A single FindPanel backs find, find next and find previous, so all three act on the same
        // panel.
        FindPanel findPanel = new FindPanel(view, connectionInfo, errorDisplay, progressListener);

        // Each store binds an identifier from the static block, CloseableFrame or StandardActions
        // to a handler created for this view.
        store(SAVE, diffModel);
        store(CloseableFrame.closeAction, frame.createHandle());
        store(StandardActions.undo, new TaskAdapter(view));
        store(StandardActions.redo, new EntryListView(view));
        store(StandardActions.cut, new CutAction(view));
        store(StandardActions.copy, new CopyAction(view));
        store(StandardActions.paste, new PasteAction(view));
        store(TAKE_LEFT, new ConflictSides(view));
        store(TAKE_RIGHT, new ViewMapper(view));
        store(LAYOUT_ALL, ViewModeAction.createForLog(view));
        store(LAYOUT_LEFT_MERGE, ViewModeAction.createForTree(view));
        store(LAYOUT_LEFT_RIGHT_ABOVE_MERGE, ViewModeAction.createForDiff(view));
        store(LAYOUT_RIGHT_MERGE, ViewModeAction.createForStatus(view));
        store(IGNORE_WHITESPACE, new IgnoreWhitespaceAction(view, mergeSettings.getIgnoreWhitespaceOption()));
        store(StandardActions.settings, CompareWithBasePanel.create(view, mergeSettings, errorDisplay, progressListener));
        store(StandardActions.find, findPanel);
        store(StandardActions.findNext, findPanel.getFindNextAction());
        store(StandardActions.findPrevious, findPanel.getFindPreviousAction());
        store(StandardActions.gotoLine, new SelectionDependentButton(view, errorDisplay, progressListener));
        // The four navigation handlers come from markerManager rather than being built here.
        store(PREVIOUS_DIFF, markerManager.getRightView());
        store(NEXT_DIFF, markerManager.getLeftView());
        store(PREVIOUS_CONFLICT, markerManager.getRightCursor());
        store(NEXT_CONFLICT, markerManager.getLeftCursor());
    }

    public final SaveChangesAction getDiffModel() {
        return diffModel;
    }

    public final JComponent createToolBar() {
        // A new, unlabeled command group is built on every call. The first two groups use
        // DiffToolBarKeys identifiers, which are not registered in this file; the last group
        // reuses the four layout identifiers.
        KeyBindingEditor toolbar = actions.createCommandLabel("");
        toolbar.setIdentifier(DiffToolBarKeys.PREVIOUS_CHANGE);
        toolbar.setIdentifier(DiffToolBarKeys.NEXT_CHANGE);
        toolbar.setIdentifier(DiffToolBarKeys.CURRENT_CHANGE);
        toolbar.reset();
        toolbar.setIdentifier(DiffToolBarKeys.TAKE_LEFT_CHANGE);
        toolbar.setIdentifier(DiffToolBarKeys.TAKE_RIGHT_CHANGE);
        toolbar.reset();
        toolbar.setIdentifier(LAYOUT_LEFT_MERGE);
        toolbar.setIdentifier(LAYOUT_ALL);
        toolbar.setIdentifier(LAYOUT_RIGHT_MERGE);
        toolbar.setIdentifier(LAYOUT_LEFT_RIGHT_ABOVE_MERGE);
        // The builder is keyed "conflict-solver". Items are added with this instance's cache so
        // each button uses the handler stored in the constructor.
        ActionToolBarBuilder builder = ActionToolBarBuilder.create("conflict-solver");
        toolbar.getAction().addDynamicItems(builder, getCache());
        return builder.getComponent();
    }

    public final JMenuBar createMenuBar(BaseFrame frame) {
        // Renders the shared static menu with this instance's bound actions and the given frame's
        // window menu provider.
        return menu.createMenuBar(getCache(), frame.getWindowMenuProvider());
    }

}
