/*
 * Builds a commit for the selected working files or folder and queues it as a task chain.
 * applySelection asks about unresolved conflicts and change sets, and prepareCommit shows the
 * commit options panel, or checks it directly when Shift is held. applyToFiles then fills the
 * chain with commit runners, FileAddAction entries, tag operations and editors queries. Refresh
 * steps follow, and the chain is registered with the dialog factory.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

public final class CommitAction
extends SelectionDependentAction
{
  /**
   * Queue order is every commit runner, then FileAddAction entries when reset-unchanged is set,
   * then the tag operations, then editors queries when refresh-editors is set. The editors queries
   * always get the open file info, but the runners get it only when refresh is true.
   */
  public static void applyToFiles(Object selectedFiles, EntryFilter filters, AbstractCommitDialog fResult, MainWindow mainWindow, boolean refresh, TaskChain taskChain)
  {
    FileEntryUpdater                commitSettings;
    List                                     records;
    List                                operations;
    Iterator                            it2;
    Iterator                            it3;
    
    commitSettings = mainWindow.getOpenFileInfo();
    records = new ArrayList();
    operations = new ArrayList();
    // One pass fills both lists, so each runner and its tag operation share a FileSyncContext, and
    // all operations are queued after all runners.
    buildRecords(selectedFiles, fResult, mainWindow, filters, (refresh ? commitSettings : null), records, operations);
    for (it2 = records.iterator(); it2.hasNext();)
    {
      taskChain.addAction((ScopedRunner)it2.next());
    }
    if (fResult.isResetUnchanged())
    {
      FileAddAction.appendEntries(selectedFiles, filters, mainWindow, taskChain);
    }
    for (it3 = operations.iterator(); it3.hasNext();)
    {
      taskChain.addAction((FileSetOperation)it3.next());
    }
    if (fResult.isRefreshEditors())
    {
      buildDeletions(selectedFiles, filters, commitSettings, mainWindow, taskChain);
    }
  }

  /**
   * Returns true when the commit may proceed. A non-empty node set is searched for a changed file
   * that the registry maps to a change set. An empty set makes it scan every change set for a
   * changed file anywhere below directory. Only a hit prompts the user, and runTask's answer is
   * returned.
   */
  public static boolean confirmChangeSets(WorkingDirectoryNode directory, Set nodes, ResultHandler3 context, FilterRegistry registry)
  {
    if (nodes.size() > 0)
    {
      boolean                 handled2;
      MessageHolder           changeSet;
      Iterator                it;
      WorkingFileNode                fileStatus;
      
      handled2 = false;
      for (it = nodes.iterator(); it.hasNext();)
      {
        fileStatus = (WorkingFileNode)it.next();
        // Unchanged files never trigger the prompt, even when they belong to a change set.
        if (fileStatus.getStatus() != LocalFileStatus.UNCHANGED)
        {
          changeSet = registry.findItem(fileStatus);
          if (changeSet != null)
          {
            handled2 = true;
            // One match is enough to ask, so the scan stops here.
            break;
          }
        }
      }
      if (handled2)
      {
        return (UiResources.runTask("Commit", "Some of the files to commit are assigned to a change set. Do you want to proceed?", "Usually change sets should be committed themself.", "Continue", false, context));
      }
    }
    else
    {
      boolean handled;
      WorkingDirectoryNode node;
      MessageHolder           set;
      Iterator                it;
      Iterator                it2;
      WorkingFileNode n;

      handled = false;
      // The label lets the first match leave both loops at once.
      outer:for (it = registry.getItems().iterator(); it.hasNext();)
      {
        set = (MessageHolder)it.next();
        for (it2 = set.getItems().iterator(); it2.hasNext();)
        {
          n = (WorkingFileNode)it2.next();
          if (n.getStatus() != LocalFileStatus.UNCHANGED)
          {
            // Walks every ancestor up to the root, so files in nested subfolders of directory also
            // match.
            for (node = n.getParent(); node != null; node = node.getParent())
            {
              if (node == directory)
              {
                handled = true;
                break outer;
              }
            }
          }
        }
      }
      if (handled)
      {
        return (UiResources.runTask("Commit", "Some of the files to commit are assigned to a change set. Do you want to proceed?", "Usually change sets should be committed themself.", "Continue", false, context));
      }
    }
    return (true);
  }

  private final TreeStateManager             context;
  private final MainWindow                    session;
  /**
   * Status filter used by isSelectable for single selections and by the per-root file filtering
   * during commit.
   */
  private final FilterFlags             commitOptions;
  /**
   * One panel is reused for every commit, and loadRequest is called on it before each run.
   */
  private final CommitOptionsPanel commitLog;

  public CommitAction(TreeStateManager context, MainWindow session)
  {
    super();
    this.context = Preconditions.requireNonNull(context);
    this.session = Preconditions.requireNonNull(session);
    setSmallIcon(IconCache.getInstance().getCommitIcon());
    this.commitOptions  = new FilterFlags();
    this.commitOptions.allowD();
    this.commitOptions.allowB();
    this.commitOptions.allowF();
    this.commitOptions.allowG();
    this.commitOptions.allowE();
    this.commitLog      = new CommitOptionsPanel(session.getPreferencesStore());
  }

  /**
   * Enabled only for a classic directory source. A single selection must pass commitOptions, and a
   * secondary one depends on isRefreshable. A null context or any other selection disables the
   * action.
   */
  protected final boolean isSelectable(TreeTableSelectionHandler handler, ChangeContext context)
  {
    if (context == null)
    {
      return (false);
    }
    if (!context.getSource().isClassicDirectory())
    {
      return (false);
    }
    if (context.isSingleSelected())
    {
      return (this.commitOptions.accept(context.getSelection()));
    }
    else if (context.hasSecondary())
    {
      return (context.isRefreshable());
    }
    else
    {
      return (false);
    }
  }

  protected final void applySelection(TreeTableSelectionHandler caller, ChangeContext context)
  {
    Applier                 operation;
    
    if (!context.isSingleSelected() && !context.hasSecondary())
    {
      return;
    }

    if (!context.isSingleSelected())
    {
      WorkingDirectoryNode                      folder;
      ResultHandler3                      dc;
      boolean                 cancelled;
      ReconnectFlag         counters;
      
      // The conflict check runs only for a folder selection. ReconnectFlag visits every node below
      // the folder, and if it ends up done the user must confirm. cancelled is true when the
      // commit should go on.
      folder    = context.getFolder();
      dc        = this.session.getPreferencesStore();
      counters  = new ReconnectFlag();
      TreeUtils.forEachNode(folder, counters);
      if (counters.isDone())
      {
        cancelled = UiResources.runTask("Commit", "Some of the files to commit seem to have unresolved conflicts. Do you want to proceed?", "Conflicts should be resolved before commit.", "Continue", false, dc);
      }
      else
      {
        cancelled = true;
      }
      if (!cancelled)
      {
        return;
      }
    }
    // Change-set confirmation is asked only when the license is time limited, and the registry is
    // the tree state manager's current selection.
    if (License.getInstance().isTimeLimited())
    {
      if (!confirmChangeSets(context.getFolder(), context.getItems(), this.session.getPreferencesStore(), this.context.getCurrentSelection()))
      {
        return;
      }
    }
    // Null means the panel was cancelled or failed its input check, so nothing is queued.
    operation = prepareCommit(context, this.session);
    if (operation == null)
    {
      return;
    }
    this.session.createDialogFactory().addEventListener(operation);
  }

  /**
   * Returns the chain to run, or null to abort. With Shift held, the dialog is skipped and doWork
   * checks the panel's values directly; a UserInputException then aborts without any message.
   */
  private Applier prepareCommit(ChangeContext context, MainWindow mainWindow)
  {
    boolean                 refreshRemote;
    TaskChain               taskChain;
    List                    files;
    
    this.commitLog.loadRequest(context, mainWindow);
    if (isShiftDown())
    {
      try
      {
        this.commitLog.doWork();
      }
      catch (UserInputException e)
      {
        return (null);
      }
    }
    else if (!UiResources.isTaskSucceeded(this.commitLog, mainWindow.getPreferencesStore()))
    {
      return (null);
    }
    // Read once, so the same flag decides whether runners get the open file info and whether a
    // remote state load is queued.
    refreshRemote = this.commitLog.isRefreshRemote();
    files   = context.collectFiles();
    taskChain = new TaskChain(mainWindow.getApplication().getEventHandler(), mainWindow.getPreferencesStore());
    applyToFiles(files, this.commitOptions, this.commitLog, mainWindow, refreshRemote, taskChain);
    // Refresh and remote state steps are queued after the commit steps added by applyToFiles.
    RefreshJob.scheduleNodes(files, mainWindow.getAppState(), taskChain);
    if (refreshRemote)
    {
      RemoteStateRefresher.scheduleStateLoad(files, mainWindow, taskChain);
    }
    return (taskChain);
  }

  /**
   * Each RootFileSelection commits its filtered files, or its parent directory when it has no
   * files. A non-null commit tag gives each root one FileSetOperation, which is linked into that
   * root's ScopedRunner and also collected in operations. Without a tag, runners get null.
   */
  private static void buildRecords(Object selectedFiles, AbstractCommitDialog fResult, MainWindow mainWindow, EntryFilter filters, FileEntryUpdater activeControl, List records, List operations)
  {
    CommitCommand   command;
    RootFileSelection      files;
    String                label;
    FileSyncContext   context;
    FileSetOperation finishOperations;
    OutputSink        document;
    ViewKey         key;
    Iterator it;
    
    label = fResult.getCommitTag();
    document = mainWindow.getCurrentDocument();
    key = mainWindow.getEventHandler().getConfig().getNavigator();
    for (it = _Iterable.iterator(selectedFiles); it.hasNext();)
    {
      files = (RootFileSelection)it.next();
      if (files.hasFiles())
      {
        command = CommitCommand.of(files.getFilteredFiles(filters));
      }
      else
      {
        command = CommitCommand.of(files.getParent());
      }
      fResult.addDisplayFields(command);
      context = FileSyncContext.create(files.getRoot(), document, mainWindow.getPreferencesStore(), key, mainWindow);
      if (label != null)
      {
        finishOperations  = new FileSetOperation(label, context, document);
        operations.add(finishOperations);
      }
      else
      {
        finishOperations  = null;
      }
      records.add(new ScopedRunner(command, finishOperations, context, document, activeControl));
    }
  }

  /**
   * Queues one editors query per root, for its filtered files or else its parent directory, each
   * with a fresh FileSyncContext.
   */
  private static void buildDeletions(Object selectedFiles, EntryFilter filters, FileEntryUpdater activeControl, MainWindow mainWindow, TaskChain taskChain)
  {
    EditorsCommand          command;
    RootFileSelection      files;
    FileSyncContext   context;
    OutputSink        document;
    ViewKey           key;
    Iterator it;
    
    document = mainWindow.getCurrentDocument();
    key = mainWindow.getEventHandler().getConfig().getNavigator();
    for (it = _Iterable.iterator(selectedFiles); it.hasNext();)
    {
      files = (RootFileSelection)it.next();
      context = FileSyncContext.create(files.getRoot(), document, mainWindow.getPreferencesStore(), key, mainWindow);
      if (files.hasFiles())
      {
        command = EditorsCommand.forFiles(files.getFilteredFiles(filters));
      }
      else
      {
        command = EditorsCommand.forDirectory(files.getParent());
      }
      taskChain.addAction(EditorsQueryStep.create(command, context, activeControl, document), 25, false);
    }
  }
}
