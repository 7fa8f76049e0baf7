/*
 * Action on the profiles dialog. It removes the stored entry for the dialog's location and profile
 * location, turns on password storing in the progress handle, refreshes the table and scrolls a
 * column into view. It is enabled only while password storing is off.
 */
package calmelio;

import java.awt.Rectangle;

/**
 * Action that saves the profile and scrolls to the reported column, if any.
 */
final class ScrollToColumnAction extends AbstractSelectionHandler
{
    private RepositoryProfilesDialog table;

    ScrollToColumnAction(RepositoryProfilesDialog table, InsertEvent evtSrc)
    {
        super(evtSrc);
        this.table = table;
    }

    protected void performOn(Observable model)
    {
        try {
            // If the store throws PasswordStoreCancelledException, the action returns with nothing
            // else changed.
            RepositoryProfilesDialog.getProfileStore(table).remove(RepositoryProfilesDialog.getLocation(table), RepositoryProfilesDialog.getProfileLocation(table));
        } catch (final PasswordStoreCancelledException ignored) {
            // Operation cancelled
            return;
        }

        RepositoryProfilesDialog.getProgressHandle(table).setStorePassword(true);

        final FileTable td = RepositoryProfilesDialog.getTableModel(table).getTable();
        td.getTableModel().fireDataChanged();

        // getAttempts supplies a model column index, which is converted to a view index. A
        // negative result means the column is not shown, and sizing and scrolling are skipped.
        final int scrollcolumn = RepositoryProfilesDialog.getProgressHandle(table).getAttempts();
        final int col = TableSelections.convertToViewColumn(td, scrollcolumn);
        if (col >= 0) {
            td.sizeColumnToContent(td.getColumnModel().getColumn(col));

            final Rectangle oldvisible = td.getVisibleRect();
            final Rectangle rect = td.getCellRect(0, col, false);
            // Only the horizontal position changes: the target keeps the current vertical offset
            // and height, and takes x and width from the cell in row 0.
            td.scrollRectToVisible(new Rectangle(rect.x, oldvisible.y, rect.width, oldvisible.height));
        }
    }

    protected boolean isAvailable(Observable model)
    {
        return !RepositoryProfilesDialog.getProgressHandle(table).isStorePassword();
    }
}
