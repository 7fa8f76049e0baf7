/*
 * Action identifiers are declared once as NamedValue constants and used as keys throughout.
 * createRegistry gives each identifier a keystroke, title and description, the three menu builders
 * place identifiers into menus, and the constructor binds each identifier to a handler in one
 * window's MenuState. The menu builders and the constructor should get the registry that
 * createRegistry returned, because they refer to the same identifiers in it. The static methods
 * build state shared by windows, while each constructed instance only fills one window's cache.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.KeyStroke;

/**
 * The editing, navigation and view actions of a compare window: the shared registry and menus,
 * and for each window the handlers of its merge panel.
 */
public final class CompareActions
{
    public static final NamedValue previousDifference = NamedValue.of("goto-previous-diff");
    public static final NamedValue nextDifference = NamedValue.of("goto-next-diff");
    public static final NamedValue firstDifference = NamedValue.of("goto-first-diff");
    public static final NamedValue saveFile = NamedValue.of("file-save");
    public static final NamedValue copyAction = StandardActions.copy;
    private static final NamedValue takeLeft = NamedValue.of("edit-take-left");
    private static final NamedValue takeRight = NamedValue.of("edit-take-right");
    private static final NamedValue ignoreWhitespace = NamedValue.of("view-ignore-whitespaces");
    private static final NamedValue layoutBeside = NamedValue.of("view-layout-left-beside-right");
    private static final NamedValue layoutAbove = NamedValue.of("view-layout-left-above-right");

    public static KeyBindingRegistry createRegistry()
    {
        final KeyBindingRegistry registry = new KeyBindingRegistry();
        StandardActions.registerEditActions(registry);
        StandardActions.registerSearchActions(registry);
        StandardActions.registerGoToLine(registry);
        // On macOS the take shortcuts use Ctrl+Meta, so Take Left is Ctrl+Meta+Right there and
        // Alt+Right elsewhere.
        final int takeMask = PlatformInfo.isMacOs() ? InputEvent.CTRL_MASK | InputEvent.META_MASK : InputEvent.ALT_MASK;
        // The Right arrow takes the left block because the block moves rightward, and the Left
        // arrow in the next call works the other way round.
        registry.registerAction(takeLeft, KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, takeMask),
            "Take Left Block", "Take the left block at the caret to the right.", true);
        registry.registerAction(takeRight, KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, takeMask),
            "Take Right Block", "Take the right block at the caret to the left.", true);
        // Previous and Next Difference use the platform shortcut modifier with Up and Down, while
        // Ignore Whitespace below uses Accelerators.modifierMask with I.
        registry.registerAction(previousDifference, KeyStroke.getKeyStroke(KeyEvent.VK_UP, ActionProperties.getShortcutModifier()),
            "Previous Difference", "Go to previous difference.", true);
        registry.registerAction(nextDifference, KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, ActionProperties.getShortcutModifier()),
            "Next Difference", "Go to next difference.", true);
        // With a null keystroke, First Difference and the two layout actions below have no
        // shortcut and are reached only through menus or the toolbar.
        registry.registerAction(firstDifference, null, "First Difference", "Go to the first difference.", true);
        registry.registerAction(ignoreWhitespace, KeyStroke.getKeyStroke(KeyEvent.VK_I, Accelerators.modifierMask),
            "Ignore Whitespace for Line Comparison",
            "If selected, whitespace changes will be ignored by the line comparison.", true);
        registry.registerAction(layoutBeside, null, "Left Beside Right", "Show the files side by side.", true);
        registry.registerAction(layoutAbove, null, "Left Above Right", "Show the left file above the right one.", true);
        return registry;
    }

    public static Menu createMenu(String caption, KeyBindingRegistry registry)
    {
        final KeyBindingEditor menu = registry.createCommandLabel(caption);
        StandardActions.addEditItems(menu);
        menu.reset();
        menu.setIdentifier(takeLeft);
        menu.setIdentifier(takeRight);
        menu.reset();
        StandardActions.addSearchItems(menu);
        return menu.getAction();
    }

    /**
     * Adds the layout and comparison items to a view menu.
     */
    public static void registerEditor(KeyBindingEditor menu)
    {
        menu.setIdentifier(layoutBeside);
        menu.setIdentifier(layoutAbove);
        menu.reset();
        menu.setIdentifier(ignoreWhitespace);
    }

    public static Menu createSubMenu(String caption, KeyBindingRegistry registry)
    {
        final KeyBindingEditor menu = registry.createCommandLabel(caption);
        menu.setIdentifier(previousDifference);
        menu.setIdentifier(nextDifference);
        menu.setIdentifier(firstDifference);
        menu.reset();
        StandardActions.addGoToLineItem(menu);
        return menu.getAction();
    }

    /**
     * Stores the handlers of the view's actions in the window's cache. Switching whitespace
     * handling compares the shown files again.
     */
    public CompareActions(KeyBindingRegistry registry, MenuState cache, final MergePanel view, CompareEditorSettings settings,
        ConnectionInfo connection, ErrorDisplay errors, ResultHandler3 context)
    {
        final PanelProvider panels = view.getStatusModel();
        final FindPanel find = new FindPanel(panels, connection, errors, context);
        final CopyAction copy = new CopyAction(panels);
        // The toolbar shows every action by its icon.
        copy.setSmallIcon(CompareIcons.getCopyIcon());
        // Each handler is registered under the same identifier that createRegistry described, so
        // menu items and shortcuts reach it through the cache.
        cache.register(copyAction, copy, registry);
        cache.register(StandardActions.undo, new TaskAdapter(panels), registry);
        cache.register(StandardActions.redo, new EntryListView(panels), registry);
        cache.register(StandardActions.find, find, registry);
        cache.register(StandardActions.findNext, find.getFindNextAction(), registry);
        cache.register(StandardActions.findPrevious, find.getFindPreviousAction(), registry);
        cache.register(StandardActions.gotoLine, new SelectionDependentButton(panels, errors, context), registry);
        // Take Left is bound to the panel's merge action and Take Right to its resolve action.
        cache.register(takeLeft, view.getMergeAction(), registry);
        cache.register(takeRight, view.getResolveAction(), registry);
        cache.register(previousDifference, view.getPrevAction(), registry);
        cache.register(nextDifference, view.getNextAction(), registry);
        cache.register(firstDifference, new SmartAction() {
            {
                // The toolbar shows every action by its icon.
                setSmallIcon(DiffIcons.getDiffFirstIcon());
            }

            public void performAction()
            {
                final FocusGroup editors = panels.getPanel();
                // When no editor has focus, the first enabled one takes it, so the command still
                // works straight after a menu click.
                if (editors.getFocused() == null)
                    editors.focusFirstEnabled();
                final EditorViewport viewport = editors.getFocused();
                // There is no enabled editor, so the action does nothing.
                if (viewport == null)
                    return;
                // The cast requires the focused editor's document source to be a
                // DiffNavigationSource; any other source throws ClassCastException here.
                final DiffNavigationSource filter = (DiffNavigationSource) viewport.getDocument().getSource();
                final LinePair first = TreeNavigation.findFirstMatching(viewport.getDocument().getBuffer(), filter);
                // A null result means the buffer has no difference, and then the caret stays where
                // it is.
                if (first != null)
                    FocusHelper.focusComponent(viewport, filter.createFor(first));
            }
        }, registry);
        cache.register(ignoreWhitespace, new IgnoreWhitespaceAction(new SettingsChangedCallback() {
            public void invoke()
            {
                // Setting the current merge state again makes the panel compare its files once
                // more under the new whitespace option. A null state means no comparison is shown,
                // so nothing is redone.
                if (view.getMergeState() != null)
                    view.setMergeState(view.getMergeState());
            }
        }, settings.getIgnoreWhitespaceOption()), registry);
        // Both layouts are mode actions on the same view: side by side is the primary mode and
        // above-below the secondary one.
        cache.register(layoutBeside, ModeAction.createPrimary(view), registry);
        cache.register(layoutAbove, ModeAction.createSecondary(view), registry);
    }
}
