package calmelio;

import java.util.Iterator;
import java.util.List;

/**
 * Action that queries the status of the selected entries.
 */
public final class EntryListUpdater extends SelectionDependentAction {
   private final MainWindow context;

   private final FilterFlags settings;

   /**
    * Creates the status action.
    *
    * @param context the main window to run the queries in.
    */
   public EntryListUpdater(MainWindow context) {
      this.context = Preconditions.requireNonNull(context);

      setSmallIcon(IconCache.getInstance().getStatusIcon());

      // The entry types the action is enabled for.
      settings = new FilterFlags();
      // A single selection enables the action only when its entry type is one of these.
      settings.allowAllTypes();
      settings.allowModified();
      settings.allowAdded();
      settings.allowRemoved();
      settings.allowConflicts();
      settings.allowMissing();
      settings.allowNeedsPatch();
      settings.allowNeedsCheckout();
      settings.allowLocallyModified();
      settings.allowUnresolved();
   }

   protected final boolean isSelectable(TreeTableSelectionHandler treeTableAdapter,
                                        ChangeContext context) {
      if (context == null) {
         return false;
      }

      // A single selection is checked against the allowed types, and a selection with a secondary
      // part depends on isRefreshable. Anything else disables the action.
      if (context.isSingleSelected()) {
         return settings.accept(context.getSelection());
      }

      if (context.hasSecondary()) {
         return context.isRefreshable();
      }

      return false;
   }

   protected final void applySelection(TreeTableSelectionHandler treeTableAdapter,
                                       ChangeContext changeContext2) {
      // Collect the status queries into one task chain.
      TaskChain group
         =
         new TaskChain(context.getApplication().getEventHandler(), context.getPreferencesStore());

      List filesets = changeContext2.collectFiles();

      // Each file set becomes one status command; all of them are queued before the chain is
      // executed once.
      for (Iterator i = filesets.iterator(); i.hasNext(); ) {
         RootFileSelection files = (RootFileSelection)i.next();

         FileSyncContext request = changeContext2.createCommandEnvironment(files);

         // Query the files themselves, or the parent when there are none.
         StatusCommand query =
            files.hasFiles() ? StatusCommand.of(files.getFilteredFiles(null)) : StatusCommand.of(files.getParent());


         // Add it to the group queue.
         group.addAction(CommandRunner3.create(query, request, context.getCurrentDocument()));
      }

      // Run the group.
      context.createDialogFactory().addEventListener(group);
   }
}
