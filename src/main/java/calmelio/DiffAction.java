/*
 * isSelectable enables the action when the context has at least one item or a folder.
 * applySelection creates the export panel on its first run and shows that same panel on every
 * later run. Once the panel is confirmed, the export runs as an ExportBackupTask queued through
 * the window's dialog factory.
 */
package calmelio;

/**
 * Tools &gt; Export Backup: copies the selected files, or the selected directory, into a zip file
 * or another directory.
 */
public final class DiffAction extends SelectionDependentAction
{
    private final MainWindow host;
    private ExportBackupPanel panel;

    public DiffAction( MainWindow host )
    {
        this.host = Preconditions.requireNonNull( host );
    }

    protected final boolean isSelectable( TreeTableSelectionHandler tree, ChangeContext ctx )
    {
        // A null context disables the action; a context with no items but a folder still enables
        // it.
        return ctx != null && ( ctx.getItems().size() > 0 || ctx.getFolder() != null );
    }

    protected final void applySelection( TreeTableSelectionHandler tree, ChangeContext ctx )
    {
        if( panel == null )
        {
            panel = new ExportBackupPanel( host.getPreferencesStore() );
        }
        if( !UiResources.isTaskSucceeded( panel, host.getPreferencesStore() ) )
        {
            return;
        }
        // The panel's target and options are read only after it was confirmed, so the task gets
        // the choices just made.
        host.createDialogFactory().addEventListener( new ExportBackupTask( ctx.getFolder(), ctx.getItems(), panel.getTarget(),
            panel.isZip(), panel.isIncludeEntrylessDirectories(), panel.isIncludeCvsFiles(), host.getPreferencesStore() ) );
    }
}
