/*
 * Builds the action set for a compare window. A static block, run when the class loads, registers
 * save, HTML export and refresh actions with their key strokes and texts in one shared registry.
 * It also assembles the Compare menu from File, Edit, View, Go To and Window groups. Each instance
 * then stores the concrete actions for one comparison under those shared identifiers. It supplies
 * a toolbar and a menu bar resolved through its own cache.
 */
package calmelio;

import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.KeyStroke;

public final class CompareActionSet extends ManagedActionSet {

    private static final KeyBindingRegistry actionMap;
    private static final MenuGroup menu;
    private static NamedValue saveAction = NamedValue.of("file-save");
    private static NamedValue exportHtmlAction = NamedValue.of("file-export-html");
    private static NamedValue refreshAction = NamedValue.of("view-refresh");

    static {
        // The registry comes from CompareActions first and BaseFrame then adds its frame actions,
        // so all registrations below share one key map.
        actionMap = CompareActions.createRegistry();
        BaseFrame.registerActions(actionMap);
        // Save uses the S key with Accelerators.modifierMask. Export gets no key stroke, and
        // refresh uses R with the same modifier.
        CompareActionSet.actionMap.registerAction(saveAction, KeyStroke.getKeyStroke(
                KeyEvent.VK_S, Accelerators.modifierMask), "Save",
                "Save file modifications.", true);

        CompareActionSet.actionMap.registerAction(exportHtmlAction, null,
                DialogText.appendEllipsis("Export as HTML-File"),
                "Create a colored HTML-file. Can be also used for printing.", true);

        CompareActionSet.actionMap.registerAction(refreshAction,
                KeyStroke.getKeyStroke(KeyEvent.VK_R, Accelerators.modifierMask),
                "Refresh", "Refresh content from file system and recompare.", true);
        final MenuGroup compareMenu = new MenuGroup("Compare");
        final KeyBindingEditor fileCommand =
                CompareActionSet.actionMap.createCommandLabel("File");
        fileCommand.setIdentifier(saveAction);
        fileCommand.setIdentifier(exportHtmlAction);
        fileCommand.reset();
        fileCommand.setIdentifier(CloseableFrame.closeAction);
        compareMenu.addItem(fileCommand.getAction());

        compareMenu.addItem(
                CompareActions.createMenu("Edit", CompareActionSet.actionMap));

        final KeyBindingEditor controller =
                CompareActionSet.actionMap.createCommandLabel("View");
        controller.setIdentifier(refreshAction);
        controller.reset();
        CompareActions.registerEditor(controller);
        compareMenu.addItem(controller.getAction());

        compareMenu.addItem(
                CompareActions.createSubMenu("Go To", CompareActionSet.actionMap));

        final KeyBindingEditor windowCommand =
                CompareActionSet.actionMap.createCommandLabel("Window");
        windowCommand.setName("window");
        compareMenu.addItem(windowCommand.getAction());

        compareMenu.pruneEmptyItems();

        // The menu field is assigned only after every group has been added and the menu pruned.
        menu = compareMenu;
    }

    private final CompareActions actionFactory;

    public static MenuGroup getMenu() {
        return menu;
    }

    public static KeyBindingRegistry getActionMap() {
        return actionMap;
    }

    public static Map getActionBindings() {
        return actionMap.getKeyStrokes();
    }

    public CompareActionSet(final ResultHandler3 context,
                                    final CompareEditorSettings contentProvider,
                                    final ChangeColors colors,
                                    final ConfigurationDialog renderer,
                                    final ContextSource leftSource,
                                    final ContextSource rightSource,
                                    final String fileHeader,
                                    final KeyBindingMap bindings,
                                    final TaskRegistry registry,
                                    final BaseFrame supplier,
                                    final SmartAction callback,
                                    final ConnectionInfo eventHandler) {
        // The superclass receives the shared static registry, so every compare window stores its
        // own actions under the same identifiers.
        super(CompareActionSet.actionMap, registry, bindings);

        this.actionFactory =
                new CompareActions(CompareActionSet.actionMap,
                        getCache(),
                        renderer.comparisonView(),
                        contentProvider, eventHandler,
                        new ErrorDisplay(context), context);
        // Each export title is fileHeader with the source name appended; for example, header "a/"
        // and name "x.txt" give "a/x.txt".
        store(exportHtmlAction,
                new ExportHtmlAction(renderer.comparisonView(), colors,
                                fileHeader + leftSource.getName(),
                                fileHeader + rightSource.getName(), context));
        store(CloseableFrame.closeAction, supplier.createHandle());
        store(saveAction, callback);
        // Refresh is stored only when at least one side has a session. When both sessions are
        // null, this instance stores nothing under refreshAction.
        final RecompareAction refreshFileAction =
                (leftSource.getSession() == null && rightSource.getSession() == null)
                        ? null : new RecompareAction(renderer);
        if (refreshFileAction != null) {
            store(refreshAction, refreshFileAction);
        }

    }

    /**
     * The toolbar holds refresh, then previous, next and first difference, then save file and
     * copy, with reset calls between the runs. Items are resolved against this instance's cache.
     */
    public final JComponent createToolbar() {
        final KeyBindingEditor group =
                CompareActionSet.actionMap.createCommandLabel("");
        group.setIdentifier(refreshAction);
        group.reset();
        group.setIdentifier(CompareActions.previousDifference);
        group.setIdentifier(CompareActions.nextDifference);
        group.setIdentifier(CompareActions.firstDifference);
        group.reset();
        group.setIdentifier(CompareActions.saveFile);
        group.setIdentifier(CompareActions.copyAction);
        final ActionToolBarBuilder compareBar = ActionToolBarBuilder.create("compare");
        group.getAction().addDynamicItems(compareBar, getCache());
        return compareBar.getComponent();
    }

    /**
     * The menu bar reuses the one static menu but resolves its actions through this instance's
     * cache and the supplier's window menu provider.
     */
    public final JMenuBar createMenuBar(final BaseFrame supplier) {
        return CompareActionSet.menu.createMenuBar(getCache(),
                supplier.getWindowMenuProvider());
    }
}
