/*
 * Builds the application's command-to-action table in its constructor. Each command key from
 * CommandKeys is paired with a newly built or supplied action. Every pairing goes through the
 * private SmartAction overload of registerAction: CommandRegistry first applies the command's
 * settings to the action, and then the action is added to the shared MenuState. Actions whose
 * static type is SelectionDependentAction take the other overload instead, which also subscribes
 * them to the TreeTableSelectionHandler so they can follow table selection changes. The
 * constructor finishes by letting the ToolsMenu singleton add its own actions to the same registry
 * and listener.
 */
package calmelio;

/**
 * <code>CommandTable</code> registers the action of each command and adds the actions
 * to the menu state.
 */
public final class CommandTable
{
  /**
   * Menu state that receives every registered action, including the ones ToolsMenu adds at the end
   * of the constructor.
   */
  private final MenuState registry;
  /**
   * Selection handler that the selection-dependent actions subscribe to. It is also passed on to
   * the check-for-update action and to ToolsMenu.
   */
  private final TreeTableSelectionHandler listener;

  /**
   * Both fields are checked first because every registerAction call below uses them. The other
   * parameters are not checked, but guiContext is dereferenced right away, so it cannot be null.
   * The order of the calls below is the order in which actions reach the menu state.
   */
  public CommandTable(
      final SmartAction editStopCommand,
      final RepositoryAttachments collection,
      final FileTreeView view,
      final MainWindow guiContext,
      final MenuState registry,
      final TreeTableSelectionHandler listener)
  {
    this.registry = Preconditions.requireNonNull(registry);
    this.listener = Preconditions.requireNonNull(listener);

    // One preferences store is fetched here and shared by every action below that needs settings.
    final ResultHandler3 settings = guiContext.getPreferencesStore();
    // The application model supplies the tree model, preferences, update checker and updater used
    // by several actions below.
    final AppModel app = guiContext.getApplication();

    // general commands {{{

    this.registerAction(CommandKeys.importCommand, new ShowLogAction(guiContext));

    // Most general commands receive only the main window and reach everything else through it.
    this.registerAction(CommandKeys.userPasswordManager, new ShowDialogAction(guiContext));
    this.registerAction(CommandKeys.sshKeyGenerator, new StatusAction(guiContext));
    this.registerAction(CommandKeys.changeKeywordSubstitution, new RefreshTableModelLoader(guiContext));
    // This action is not constructed here; the application's tree model creates it from an
    // ErrorDisplay wrapping the shared settings, plus the settings themselves.
    this.registerAction(CommandKeys.changeMasterPassword, app.getTreeModel().createAction(new ErrorDisplay(settings), settings));
    this.registerAction(CommandKeys.changeStickyTag, new TaskLauncher(guiContext));
    // The main window is the only argument this action receives.
    this.registerAction(CommandKeys.changeUsedRepository, new ChangeUsedRepositoryAction(guiContext));

    // conflict solver
    this.registerAction(CommandKeys.conflictSolver, new ConflictSolverAction());

    // Backup export, pin and unpin are each bound to an action built from the main window alone.
    this.registerAction(CommandKeys.exportBackup, new DiffAction(guiContext));
    this.registerAction(CommandKeys.pinRevision, new CheckinAction(guiContext));
    this.registerAction(CommandKeys.unpinRevision, new ChangeSetPublisher(guiContext));

    // changeset
    this.registerAction(CommandKeys.changesetDelete, new FileNodeAction(view.updateEnabledState(), settings));
    // view.updateEnabledState() is called again for each changeset action, so each action receives
    // whatever that call returns at construction time. This action also receives the window's
    // event handler.
    this.registerAction(CommandKeys.changesetMoveToOther, new ExecuteStep(view.updateEnabledState(), guiContext.getEventHandler(), settings));
    // Move-down and move-up use the two factory methods of one class, forward for down and
    // backward for up, on the same view state.
    this.registerAction(CommandKeys.changesetMoveDown, UpdateDirectionAction.forward(view.updateEnabledState()));
    this.registerAction(CommandKeys.changesetMoveUp, UpdateDirectionAction.backward(view.updateEnabledState()));
    // Changeset properties gets the same three arguments as move-to-other: view state, event
    // handler and settings.
    this.registerAction(CommandKeys.changesetProperties, new RevisionActionCommand(view.updateEnabledState(), guiContext.getEventHandler(), settings));
    // Selecting in the project works on the view itself rather than on its enabled state.
    this.registerAction(CommandKeys.changesetSelectInProject, new ConflictReporter(view, settings));

    // edit
    this.registerAction(CommandKeys.copyFileTable, new SelectedFileAction(view));
    // Copying a path needs no constructor argument, unlike copying the file table, which is bound
    // to the view.
    this.registerAction(CommandKeys.copyFilePath, new CopyPathAction());
    // Deselect-by-pattern and select-by-pattern both receive the same window, attachments
    // collection and view.
    this.registerAction(CommandKeys.deselectByPattern, new DeselectFilesAction(guiContext, collection, view));
    this.registerAction(CommandKeys.openFile, new FileCommitHandler(guiContext));
    this.registerAction(CommandKeys.openDirectory, new OpenDirectoryAction(guiContext));
    this.registerAction(CommandKeys.preferencesCommand, new ShowPreferencesAction(app, settings));
    // The view provides its own search action, which is registered here like any newly built
    // action.
    this.registerAction(CommandKeys.searchCommand, view.getSearchAction());
    this.registerAction(CommandKeys.selectAll, new SelectAllAction(view));
    this.registerAction(CommandKeys.selectByPattern, new SelectFilesCommand(guiContext, collection, view));
    // Selecting committable entries uses the attachments collection together with the view,
    // without the main window.
    this.registerAction(CommandKeys.selectCommittable, new SelectChangedNodesAction(collection, view));
    this.registerAction(CommandKeys.selectDirectory, new NodeSelectionHandler());
    // The stop action comes from the caller and is registered unchanged, so the caller keeps its
    // reference to the same instance.
    this.registerAction(CommandKeys.editStop, editStopCommand);

    // help
    this.registerAction(CommandKeys.helpAbout, new ShowInfoTask(settings, app.getPreferences()));
    // The check-for-update action also receives the selection handler and the application's update
    // checker.
    this.registerAction(CommandKeys.helpCheckForUpdate, new ToggleEnabledAction(guiContext, listener, app.getUpdateChecker()));
    // The help window object is reached through the application preferences' window bounds.
    this.registerAction(CommandKeys.helpContent, new HelpAction(app.getPreferences().getWindowBounds().getHelpWindow(), settings));
    // License info and registration both act on the application's updater together with the
    // settings.
    this.registerAction(CommandKeys.helpLicenseInfo, new InvokeTaskAction(app.getUpdater(), settings));
    this.registerAction(CommandKeys.helpRegister, new DispatchTask2(app.getUpdater(), settings));
    this.registerAction(CommandKeys.helpTipOfTheDay, new TipsAction(guiContext));

    // }}}

    // CVS commands {{{

    this.registerAction(CommandKeys.add, new RevisionLoader(guiContext));
    // Apply-patch, commit and smart-commit receive the view's enabled state in addition to the
    // window.
    this.registerAction(CommandKeys.applyPatch, new ReportAction(view.updateEnabledState(), guiContext));
    this.registerAction(CommandKeys.commit, new CommitAction(view.updateEnabledState(), guiContext));
    this.registerAction(CommandKeys.deleteFile, new DeleteFilesAction(guiContext));
    this.registerAction(CommandKeys.ignoreFile, new IgnoreFileAction(guiContext));
    this.registerAction(CommandKeys.merge, new MergeFilesAction(guiContext));
    this.registerAction(CommandKeys.remove, new RemoveAction(guiContext));
    this.registerAction(CommandKeys.resetTouchedFiles, new FileAddAction(guiContext));
    this.registerAction(CommandKeys.revert, new RevertLocalChangesAction(guiContext));
    this.registerAction(CommandKeys.smartCommit, new SmartCommitAction(view.updateEnabledState(), guiContext));
    this.registerAction(CommandKeys.switchCommand, new SwitchAction(guiContext));
    this.registerAction(CommandKeys.update, new UpdateFilesAction(guiContext));

    // reports
    this.registerAction(CommandKeys.annotate, new FileActionRunner(guiContext));
    // The change report also receives the window's event handler.
    this.registerAction(CommandKeys.changeReport, new ChangeReportAction(guiContext, guiContext.getEventHandler()));
    this.registerAction(CommandKeys.compare, new RepositoryWalker(guiContext));
    this.registerAction(CommandKeys.compareTwoFiles, new CompareTwoFilesAction());
    // This report and the other actions that take guiContext.getWorkspaceState() work on the
    // window's shared workspace state.
    this.registerAction(CommandKeys.compareRepositoryFiles, new CommitHandler(guiContext, guiContext.getWorkspaceState()));
    this.registerAction(CommandKeys.createPatch, new PatchSaveAction(guiContext));
    this.registerAction(CommandKeys.listRepositoryFiles, new MergeTreeHandler(guiContext, guiContext.getWorkspaceState()));
    this.registerAction(CommandKeys.log, new TreeNodeAction(guiContext));

    // The meta-cache and remote-state refresh actions use the same workspace state as the reports
    // above.
    this.registerAction(CommandKeys.refreshMetaCache, new UpdateAction(guiContext, guiContext.getWorkspaceState()));
    this.registerAction(CommandKeys.refreshRemoteState, new FileAnnotationMenu(guiContext, guiContext.getWorkspaceState()));
    this.registerAction(CommandKeys.status, new EntryListUpdater(guiContext));
    this.registerAction(CommandKeys.transactions, new ReportTask(guiContext, guiContext.getWorkspaceState()));

    // project and module
    this.registerAction(CommandKeys.checkout, new CheckoutAction(guiContext));
    this.registerAction(CommandKeys.closeProject, new ConditionalAction(guiContext));
    this.registerAction(CommandKeys.createModule, new ActionTaskRunner(guiContext));
    this.registerAction(CommandKeys.createProject, new CreateProjectAction(guiContext));
    // Exit is bound to an action built on the application's updater, not on the main window.
    this.registerAction(CommandKeys.exit, new RunAction(app.getUpdater()));
    this.registerAction(CommandKeys.openProject, new OpenProjectAction(guiContext));
    this.registerAction(CommandKeys.repositoryProfilesManager, new ShowRepositoryProfilesAction(guiContext));

    this.registerAction(CommandKeys.projectManager, new CloseAction(guiContext));
    // Project settings receives only the shared preferences store.
    this.registerAction(CommandKeys.projectSettings, new OpenFileAction(settings));

    // }}}

    // tag related actions {{{
    this.registerAction(CommandKeys.addTag, new RevisionTreeBuilder(guiContext));
    this.registerAction(CommandKeys.tagBrowser, new ChangeSetAction(guiContext));

    this.registerAction(CommandKeys.createBranch, new RevisionCompareAction(guiContext));
    this.registerAction(CommandKeys.removeTag, new BranchCompareAction(guiContext));

    // edit, lock and watch
    this.registerAction(CommandKeys.reservedEdit, new ChangeActionHandler(guiContext));
    this.registerAction(CommandKeys.reservedLock, new ChangedFileVisitor(guiContext));
    // Read-only and writable come from one factory: create for the read-only command and
    // createReversed for the writable one.
    this.registerAction(CommandKeys.makeReadOnly, FilterNodeSource.create(guiContext));
    this.registerAction(CommandKeys.makeWritable, FilterNodeSource.createReversed(guiContext));
    this.registerAction(CommandKeys.refreshEditors, new ExtractAction(guiContext));
    this.registerAction(CommandKeys.release, new ReleaseLocalDirAction(guiContext));
    this.registerAction(CommandKeys.reservedUnedit, new ReservedUneditAction(guiContext));
    this.registerAction(CommandKeys.reservedUnlock, new RevisionTreeHandler(guiContext));
    this.registerAction(CommandKeys.reservedWatch, new WatchAction(guiContext));
    this.registerAction(CommandKeys.reservedWatchers, new ChangeTableAction(guiContext));

    // }}}

    // view related actions {{{
    this.registerAction(CommandKeys.viewAssignedToChangeset, new ToggleNodeFilter(view));
    // Each view toggle is bound to the view itself, and each uses a different action class.
    this.registerAction(CommandKeys.viewIgnored, new BooleanOptionItem(view));
    this.registerAction(CommandKeys.viewRecursive, new BooleanOptionBinding(view));
    this.registerAction(CommandKeys.viewRemoteOnly, new BooleanPreference(view));
    this.registerAction(CommandKeys.viewUnchanged, new OptionToggleAction(view));
    this.registerAction(CommandKeys.viewUnversioned, new ShowUnversionedAction(view));
    this.registerAction(CommandKeys.refresh, new RevisionChangeHandler(guiContext));
    // The table-columns command acts on the attachments collection.
    this.registerAction(CommandKeys.viewTableColumns, new SelectionHandler(collection));
    // Opening a new window receives the application model.
    this.registerAction(CommandKeys.windowNew, new CommandAction(app));
    // }}}

    // tools actions {{{
    ToolsMenu.getInstance().addActions(registry, guiContext, listener);
    // }}}
  }

  // helper

  // selection dependent actions are also registered as selection listeners
  private void registerAction(final NamedValue command, final SelectionDependentAction off)
  {
    // The cast makes Java pick the SmartAction overload. Without it, the call would resolve to
    // this same method and recurse forever. This order also applies the command settings and adds
    // the action to the menu before the listener subscription.
    this.registerAction(command, (SmartAction)off);
    Preconditions.requireNonNull(off);
    // Subscribes the action so it is notified of selection changes from the tree table.
    this.listener.addListener(off);
  }

  private void registerAction(final NamedValue command, final SmartAction action)
  {
    // Both arguments are checked before any shared state changes, so a failed check adds nothing
    // to the registry.
    Preconditions.requireNonNull(command);
    Preconditions.requireNonNull(action);

    // The command's settings are applied to the action before the action is published to the menu
    // state.
    CommandRegistry.getInstance().applyActionTo(action, command);
    // The menu state keeps every action in registration order.
    this.registry.addItem(action);
  }

}

// vim:et:ts=2:sw=2:fdm=marker
