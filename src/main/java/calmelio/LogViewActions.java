/*
 * Defines the log view's actions once, in a static initializer. There each key is registered in a
 * shared KeyBindingRegistry with its accelerator, label and description, and the static Log menu
 * is assembled from those keys. Each instance then binds the keys to handlers built from the
 * frame's collaborators. The tool bar, menu bar and popup menu are built from the shared registry
 * using the base class cache. The registry and the menu are shared by every instance, while the
 * handlers belong to each instance.
 */
package calmelio;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Action library for the log view frame.
 */
final class LogViewActions extends ManagedActionSet {
  // keys into actionMap
  private final static NamedValue annotateKey = NamedValue.of("annotate");
  private final static NamedValue changeMessageKey = NamedValue.of("change-commit-message");
  private final static NamedValue checkOutAsKey = NamedValue.of("check-out-as");
  private final static NamedValue compareKey = NamedValue.of("compare");
  private final static NamedValue openKey = NamedValue.of("open");
  private final static NamedValue toggleTagsKey = NamedValue.of("toggle-tags");
  private final static NamedValue toggleEmptyBranchesKey = NamedValue.of("toggle-empty-branches");
  private final static NamedValue updateKey = NamedValue.of("update");
  private final static NamedValue exportImageKey = NamedValue.of("export-image");
  private final static NamedValue zoomInKey = NamedValue.of("zoom-in");
  private final static NamedValue zoomOutKey = NamedValue.of("zoom-out");

  /** The actions */
  private final static KeyBindingRegistry actions;
  
  /** The menu */
  private final static MenuGroup logMenu;

  static {
    // The registry is created once per class load, so every LogViewActions instance works against
    // the same registrations.
    actions = new KeyBindingRegistry();
    // Shared frame actions are registered before the log actions, and the File group below refers
    // to CloseableFrame.closeAction.
    BaseFrame.registerActions(actions);
    // Accelerators combine a letter with Accelerators.modifierMask; for example, Annotate is N
    // with that mask. Entries registered with a null key stroke get no shortcut.
    actions.registerAction(annotateKey,
        KeyStroke.getKeyStroke(KeyEvent.VK_N, Accelerators.modifierMask), "Annotate",
        "Show an annotated view of the selected revision.", true, new Object[0]);
    // Change Log Message, Check Out As, Update and Export as Image take their labels through
    // DialogText.appendEllipsis, while the other labels are plain strings.
    actions.registerAction(changeMessageKey, null, DialogText.appendEllipsis("Change Log Message"),
        "Change the log message of the selected revision.", true, new Object[0]);
    actions.registerAction(checkOutAsKey, null, DialogText.appendEllipsis("Check Out As"),
        "Check out the selected revision as a new file.", true, new Object[0]);
    actions
        .registerAction(
            compareKey,
            KeyStroke.getKeyStroke(KeyEvent.VK_M, Accelerators.modifierMask),
            "Compare",
            "Compare one selected revision with current file or two selected revisions.", true, new Object[0]);
    actions.registerAction(openKey, null, "Open Revision", "Opens the selected revions.", true, new Object[0]);
    actions.registerAction(toggleTagsKey,
        KeyStroke.getKeyStroke(KeyEvent.VK_T, Accelerators.modifierMask), "Show Tags",
        "If selected, tags will be shown.", true, new Object[0]);
    actions.registerAction(toggleEmptyBranchesKey, KeyStroke.getKeyStroke(KeyEvent.VK_B, Accelerators.modifierMask),
            "Show Empty Branches", "If selected, empty branches will be shown, otherwise inlined.", true, new Object[0]);
    actions.registerAction(updateKey, null, DialogText.appendEllipsis("Update"),
        "Update the selected revision or branch.", true, new Object[0]);
    actions.registerAction(exportImageKey, null, DialogText.appendEllipsis("Export as Image"),
        "Export the log graph as image.", true, new Object[0]);
    // The zoom keys use keypad plus and minus with Alt rather than the shared modifier mask.
    actions.registerAction(zoomInKey, KeyStroke.getKeyStroke(KeyEvent.VK_ADD, InputEvent.ALT_MASK), "Zoom In",
            "Zoom in.", true, new Object[0]);
    actions.registerAction(zoomOutKey, KeyStroke.getKeyStroke(KeyEvent.VK_SUBTRACT, InputEvent.ALT_MASK), "Zoom Out",
            "Zoom out.", true, new Object[0]);

    // Each createCommandLabel call starts a named group, and setIdentifier appends a registered
    // key to that group in display order. The reset calls divide the keys into runs.
    MenuGroup menu = new MenuGroup("Log");
    KeyBindingEditor builder;
    builder = actions.createCommandLabel("File");
    builder.setIdentifier(compareKey);
    builder.setIdentifier(annotateKey);
    builder.setIdentifier(openKey);
    builder.reset();
    builder.setIdentifier(updateKey);
    builder.setIdentifier(checkOutAsKey);
    builder.reset();
    builder.setIdentifier(changeMessageKey);
    builder.reset();
    builder.setIdentifier(exportImageKey);
    builder.reset();
    builder.setIdentifier(CloseableFrame.closeAction);
    menu.addItem(builder.getAction());

    builder = actions.createCommandLabel("View");
    builder.setIdentifier(zoomInKey);
    builder.setIdentifier(zoomOutKey);
    builder.reset();
    builder.setIdentifier(toggleTagsKey);
    builder.setIdentifier(toggleEmptyBranchesKey);
    menu.addItem(builder.getAction());
    
    builder = actions.createCommandLabel("Window");
    // The Window group holds no keys; createMenuBar passes the frame's window menu provider along
    // with this menu.
    builder.setName("window");
    menu.addItem(builder.getAction());
    
    menu.pruneEmptyItems();
    logMenu = menu;
  }

  public static MenuGroup getLogMenu() {
    return logMenu;
  }

  public static KeyBindingRegistry getActions() {
    return actions;
  }

  /**
   * Returns the registry's key stroke map, which is shared by all instances because the registry
   * is static.
   */
  public static Map getActionMap() {
    return actions.getKeyStrokes();
  }

  /**
   * Stores one handler for each of the eleven log keys registered above, plus one for the close
   * key.
   */
  public LogViewActions(ResultHandler3 context, ListenerRegistry listeners,
      CommitDetails revisionDisplay, GlobalPreferences options, TagOptions tagMode,
      RevisionCellRenderer cellRenderer, GraphScrollPanel scrollPanel, RevisionLogFrame logFrame, RevisionSelection selection,
      KeyBindingMap keys, TaskRegistry taskRunner, BaseFrame baseFrame) {
    // The static registry is handed to the base class, so the handlers stored below attach to the
    // class-wide registrations.
    super(actions, taskRunner, keys);
    // Close comes from the given frame, so it closes that frame.
    store(CloseableFrame.closeAction, baseFrame.createHandle());
    store(annotateKey, new HandlerTask(selection, listeners));
    store(changeMessageKey, new RepositoryChangeHandler(selection, listeners, revisionDisplay, context));
    store(checkOutAsKey, new CheckOutAsAction(selection, listeners, context));
    store(compareKey, new ComparePrompt(selection, listeners, context));
    store(openKey, new ViewLogAction(selection, listeners, options, context));
    store(toggleTagsKey, new FullLogOption(tagMode, cellRenderer, scrollPanel));
    store(toggleEmptyBranchesKey, new ToggleOption(tagMode, cellRenderer, scrollPanel));
    store(updateKey, new CheckedActionHandler(selection, logFrame, listeners));
    // The export and zoom handlers are supplied by the scroll panel itself rather than built here.
    store(exportImageKey, scrollPanel.createAction(context));
    store(zoomInKey, scrollPanel.getZoomInAction());
    store(zoomOutKey, scrollPanel.getZoomOutAction());
  }

  /**
   * The tool bar shows compare and annotate, then update and check out as. It leaves out open,
   * change message, export, the toggles and zoom.
   */
  public final JComponent createToolBar() {
    KeyBindingEditor builder;
    builder = actions.createCommandLabel("");
    builder.setIdentifier(compareKey);
    builder.setIdentifier(annotateKey);
    builder.reset();
    builder.setIdentifier(updateKey);
    builder.setIdentifier(checkOutAsKey);

    ActionToolBarBuilder buttons = ActionToolBarBuilder.create("log");
    // The group's entries are added to the tool bar builder through the base class cache, and the
    // finished component is returned.
    builder.getAction().addDynamicItems(buttons, getCache());

    return buttons.getComponent();
  }

  public final JMenuBar createMenuBar(BaseFrame baseFrame) {
    // Each call builds a new menu bar from the one shared static menu.
    return logMenu.createMenuBar(getCache(), baseFrame.getWindowMenuProvider());
  }

  /**
   * The popup lists open, compare and annotate, then update and check out as, then change message;
   * export, the toggles and zoom are left out.
   */
  public final JPopupMenu createPopupMenu() {
    KeyBindingEditor builder;
    builder = actions.createCommandLabel("");
    builder.setIdentifier(openKey);
    builder.setIdentifier(compareKey);
    builder.setIdentifier(annotateKey);
    builder.reset();
    builder.setIdentifier(updateKey);
    builder.setIdentifier(checkOutAsKey);
    builder.reset();
    builder.setIdentifier(changeMessageKey);

    return builder.getAction().createPopupMenu(getCache(), null);
  }
}
