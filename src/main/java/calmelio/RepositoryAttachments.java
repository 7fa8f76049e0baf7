package calmelio;

import java.util.Collection;

/**
 * Connects the file table with the table settings, including the optional
 * remote state and editors columns.
 */
public final class RepositoryAttachments {
   private final ColumnSelection tree;

   private final PanelRegistry listener;

   /**
    * The table settings the state is saved to on release.
    */
   private final TableSettings session;

   /**
    * The file tree view the table belongs to.
    */
   private final FileTreeView repository;

   /**
    * Creates the attachments for the given view.
    *
    * @param repository the file tree view.
    * @param listener   the registry providing the entries.
    * @param session    the table settings to save to on release.
    */
   public RepositoryAttachments(FileTreeView repository, PanelRegistry listener, TableSettings session) {
      this.repository = Preconditions.requireNonNull(repository);
      this.listener = Preconditions.requireNonNull(listener);
      // The repository is checked on the line above, before it is used here. The column selection
      // is created once, from the selected files and table model at construction.
      this.tree =
         new ColumnSelection(repository.getSelectedFiles(), repository.getTableModel());
      this.session = Preconditions.requireNonNull(session);
   }

   /**
    * Returns true if the editors column is present.
    *
    * @return true if editor information is present.
    */
   public final boolean hasEditors() {
      // The column names must match those the column selection uses.
      return tree.hasColumn("Editors");
   }

   /**
    * Returns true if the remote state column is present.
    *
    * @return true if remote state information is present.
    */
   public final boolean hasRemoteState() {
      return tree.hasColumn("Remote State");
   }

   public final ColumnSelection getTree() {
      return tree;
   }

   /**
    * Returns the entries of the registry.
    *
    * @return the entries.
    */
   public final Collection getEntries() {
      return listener.getTabComponents();
   }

   /**
    * Applies the table settings of the given settings to the table: sort
    * order, column state and column widths.
    *
    * @param settings the settings to attach from.
    */
   public final void attach(MainFrameSettings settings) {
      TableSettings tableSettings = settings.getFileTableSettings();

      // Sort order, then column state, then widths; detach stores them in the same order.
      tableSettings.applySortOrder(repository.getTableModel(), true);

      tableSettings.restoreState(tree);

      // Now set the column table sizes.
      tableSettings.applyColumnWidths(listener.getTabs());
   }

   /**
    * Stores the sort order, column state and column widths of the table in
    * the given settings.
    *
    * @param settings the settings to store to.
    */
   public final void detach(MainFrameSettings settings) {
      TableSettings tableSettings = settings.getFileTableSettings();

      tableSettings.updateSortOrder(repository.getTableModel());

      tableSettings.saveState(tree);

      // Now get the column table sizes.
      tableSettings.loadColumnWidths(listener.getTabs());
   }

   /**
    * Saves the column state to the session settings.
    */
   public final void release() {
      // This saves only the column state, and to the settings given at construction, not to those
      // passed to attach or detach.
      session.saveState(tree);
   }
}
