/*
 * Shows one shared preferences tree dialog and applies its edits to the model. apply creates the
 * dialog lazily, wraps three settings objects in RevisionCache instances, shows the dialog and
 * reloads the model only when the run reports success. Pages read from the caches' results in load
 * and write back in onCancel, which commits all three caches only when every page saved without a
 * UserInputException. The store's delegate also acts as a busy flag, set only while apply is
 * showing the dialog.
 */
package calmelio;

import javax.swing.JComponent;

final class PreferencesDialog
  extends AbstractTreePage {
  /**
   * Created on the first apply and reused afterwards; nothing here sets it back to null.
   */
  private static PreferencesDialog instance;

  public static void apply(AppModel model, ResultHandler3 context) {
    Preconditions.requireNonNull(model);
    Preconditions.requireNonNull(context);

    // The shared instance and its store have no locking, so every call must come from the event
    // dispatch thread.
    EdtUtils.assertEventThread();

    if (instance == null) {
      instance = new PreferencesDialog();
    }

    // A non-null delegate means an earlier apply is still showing the dialog, so this call only
    // calls finish on the store and returns without loading.
    if (instance.store.getDelegate() != null) {
      instance.store.finish();
      return;
    }

    // Cleared in the finally block even if loading or showing throws, so the next call is not
    // mistaken for a re-entrant one.
    instance.store.setDelegate(context);

    boolean settingsChanged = false;
    try {
      GlobalPreferences projectSettings = model.getPreferences();
      PopupMenuSettings moduleSettings = model.getTagCache();
      AcceleratorSettings editorSettings = model.getBranchIndex();

      instance.load(projectSettings, moduleSettings, editorSettings);

      // Holds what UiResources.isTaskSucceeded reports for this run; only a true result reloads
      // the model below.
      settingsChanged = UiResources.isTaskSucceeded(instance, context);
    }
    finally {
      instance.store.setDelegate(null);
    }

    if (settingsChanged) {
      model.reload();
    }
  }

  /**
   * Carries the current handler; pages built with it or with storeView report through it while
   * apply runs.
   */
  private final DialogDisplayerHolder store = new DialogDisplayerHolder();
  private final ErrorDisplay storeView = new ErrorDisplay(store);

  private final StartupOptionsPanel generalPage;
  private final UserInterfacePreferences displayPage;
  private final AcceleratorsPanel editorPage;
  private final PopupMenusPage fontPage;
  private final ProjectPanelOptions colorPage;
  private final DefaultProjectSettingsPanel keysPage;
  private final CheckoutPanelOptions toolPage;
  private final KeywordSubstitutionPanel cvsPage;
  private final CommitOptions diffPage;
  private final RemoteStatePanel helpPage;

  private final PreferencesTabs textEditorsPage;
  private final OptionsPage viewDefaultsPage;
  private final FileComparatorPanel windowPage;
  private final ConflictSolverPanel compressionPage;
  private final RefreshOptionsPanel serverPage;

  private final ExternalToolsPage calmeLioPage;
  private final ConnectionPanelOptions accessPage;
  private final DirectoryCommandPanel proxyPage;
  private final ProxySettingsPanel aboutPage;

  /**
   * Working copies created in load; onCancel commits them and then nulls them until the next load.
   */
  private RevisionCache projectSettings;
  private RevisionCache moduleSettings;
  private RevisionCache editorSettings;

  private PreferencesDialog() {
    setName("Preferences");

    generalPage = new StartupOptionsPanel();
    // A null parent adds a top-level node; the returned item becomes the parent of later pages, as
    // ui is for the next two.
    addPage(generalPage, null);

    displayPage = new UserInterfacePreferences();
    LabeledComponentItem ui = addPage(displayPage, null);

    CommandRegistry registry = CommandRegistry.getInstance();
    MenuGroup root = MainWindowMenus.getRootMenu();
    editorPage = new AcceleratorsPanel(storeView);

    addPage(editorPage, ui);

    fontPage = new PopupMenusPage(root, registry, store);
    JComponent treeComponent = fontPage.getComponent2();
    addPage(treeComponent, fontPage.getTitle(), ui);
    // The popup menu tree's minimum width is passed on to the conflict solver, file comparator and
    // external tools pages.
    int minimumWidth = treeComponent.getMinimumSize().width;

    colorPage = new ProjectPanelOptions();
    LabeledComponentItem projects = addPage(colorPage, null);
    keysPage = new DefaultProjectSettingsPanel();
    addPage(keysPage, projects);

    // The Actions node holds no settings, only a one-cell stretching form with a wrapped prompt
    // label.
    FormBuilder hint = new FormBuilder();
    hint.addColumnStretchOnResize();
    hint.addRow();
    hint.addRowStretchOnResize(0);
    hint.add(WrappedLabels.createLabel("Please select a subcategory.", SystemFonts.systemFont()), 0, 0);

    LabeledComponentItem actions = addPage(hint.getContainer(), "Actions", null);

    toolPage = new CheckoutPanelOptions();
    addPage(toolPage, actions);
    cvsPage = new KeywordSubstitutionPanel();
    addPage(cvsPage, actions);
    diffPage = new CommitOptions();
    addPage(diffPage, actions);

    // Conflict solver and remote state panels are always built and used by load and onCancel, but
    // appear in the tree only under a time-limited licence.
    compressionPage = new ConflictSolverPanel(store, minimumWidth, false);
    if (License.getInstance().isTimeLimited()) {
      addPage(compressionPage, actions);
    }
    serverPage = new RefreshOptionsPanel();
    addPage(serverPage, actions);
    helpPage = new RemoteStatePanel();
    if (License.getInstance().isTimeLimited()) {
      addPage(helpPage, actions);
    }

    textEditorsPage = new PreferencesTabs("Text Editors");
    LabeledComponentItem views = addPage(textEditorsPage, null);
    viewDefaultsPage = new OptionsPage("View Defaults");
    addPage(viewDefaultsPage, views);
    windowPage = new FileComparatorPanel(store, storeView, minimumWidth);
    addPage(windowPage, null);

    calmeLioPage = new ExternalToolsPage("CalmeLio'", store, storeView, minimumWidth);
    LabeledComponentItem editors = addPage(calmeLioPage, null);
    proxyPage = new DirectoryCommandPanel(store);
    addPage(proxyPage, editors);

    accessPage = new ConnectionPanelOptions();
    addPage(accessPage, null);
    aboutPage = new ProxySettingsPanel("CalmeLio", false);
    addPage(aboutPage, null);

    initComponents();
  }

  /**
   * Writes every page back into the working copies from load. On a UserInputException the error is
   * shown, nothing is committed, and the method returns before super.onCancel, so the dialog does
   * not close.
   */
  protected final void onCancel() {
    try {
      GlobalPreferences projectSettings = (GlobalPreferences) this.
        projectSettings.getResult();

      generalPage.saveSettings(projectSettings);
      displayPage.savePreferences(projectSettings.getUiSettings());
      editorPage.applyAccelerators();
      colorPage.load(projectSettings);
      keysPage.load(projectSettings.getDefaultProjectSettings());

      AppSettings newPrefs = projectSettings.getActionSettings();
      cvsPage.save(newPrefs.getAddSettings());
      toolPage.save(newPrefs.getCheckoutSettings());
      diffPage.saveSettings(newPrefs.getCommitSettings());
      helpPage.writeTo(newPrefs.getRemoteStateSettings());
      compressionPage.applySolver(newPrefs.getConflictSolverSettings());
      serverPage.saveSettings(newPrefs.getRefreshSettings());

      textEditorsPage.save(projectSettings.getGlobalTextComponent());
      viewDefaultsPage.save(projectSettings.getDefaultTextView());
      newPrefs.getCompareSettings();
      proxyPage.applyCommand(projectSettings.getDirectoryCommand());

      accessPage.save(projectSettings.getConnectionSettings());
      aboutPage.saveSettings(projectSettings.getUpdateSettings());    }
    catch (UserInputException e) {
      storeView.showError(e);
      return;
    }

    // Reached only after every page saved; the three caches are then committed in turn and
    // cleared.
    this.projectSettings.commit();
    this.moduleSettings.commit();
    this.editorSettings.commit();

    this.projectSettings = null;
    this.moduleSettings = null;
    this.editorSettings = null;

    super.onCancel();
  }

  private LabeledComponentItem addPage(ComponentSource source, LabeledComponentItem parent) {
    return addPage(source.getComponent2(), source.getTitle(), parent);
  }

  /**
   * Wraps each settings object in a RevisionCache with its codec, then fills each page from that
   * cache's getResult, which onCancel later writes back to.
   */
  private void load(final GlobalPreferences projectSettings,
                    final PopupMenuSettings moduleSettings,
                    final AcceleratorSettings editorSettings) {
    this.projectSettings = new RevisionCache(projectSettings, GlobalPreferences.createConfig());
    this.moduleSettings = new RevisionCache(moduleSettings, PopupMenuSettings.createNameCodec());
    this.editorSettings = new RevisionCache(editorSettings, AcceleratorSettings.createNameCodec());

    GlobalPreferences currentProjectSettings = (GlobalPreferences) this.projectSettings.getResult();
    PopupMenuSettings currentModuleSettings = (PopupMenuSettings) this.moduleSettings.getResult();
    AcceleratorSettings currentEditorSettings = (AcceleratorSettings) this.editorSettings.getResult();

    generalPage.loadSettings(currentProjectSettings);

    displayPage.loadPreferences(currentProjectSettings.getUiSettings());
    // The accelerator page receives a key map built from the settings; onCancel applies it through
    // applyAccelerators, which takes no target.
    editorPage.loadActions(currentEditorSettings.createKeyMap());

    fontPage.loadSettings(currentModuleSettings);
    colorPage.save(currentProjectSettings);
    keysPage.save(currentProjectSettings.getDefaultProjectSettings());

    AppSettings appPreferences = currentProjectSettings.getActionSettings();

    cvsPage.load(appPreferences.getAddSettings());
    toolPage.load(appPreferences.getCheckoutSettings());
    diffPage.loadSettings(appPreferences.getCommitSettings());
    helpPage.readFrom(appPreferences.getRemoteStateSettings());
    compressionPage.onSolverSelected(appPreferences.getConflictSolverSettings());
    serverPage.loadSettings(appPreferences.getRefreshSettings());

    textEditorsPage.load(currentProjectSettings.getGlobalTextComponent());
    viewDefaultsPage.load(currentProjectSettings.getDefaultTextView());
    windowPage.loadFrom(appPreferences.getCompareSettings());
    calmeLioPage.loadFrom(currentProjectSettings.getEditors());
    proxyPage.onSelectionChanged(currentProjectSettings.getDirectoryCommand());

    accessPage.load(currentProjectSettings.getConnectionSettings());
    aboutPage.loadSettings(currentProjectSettings.getUpdateSettings());
  }
}
