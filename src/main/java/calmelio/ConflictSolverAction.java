/*
 * Enables a conflict-solving action only when exactly one file is chosen and its status is
 * CONFLICT, SOLVED_CONFLICT or MODIFIED. When run, it gathers preferences, the navigator's codec,
 * a save task for the target and stored window bounds into a ConflictSolverContext. It then splits
 * the file into parts in the temp directory and passes them to ConflictSolverSettings.runMerge,
 * with an opener that holds that context. An IOException from splitting or starting the merge is
 * logged and reported to the user, not rethrown. applySelection relies on isSelectable having
 * accepted the selection, since it reads the single item without checking it.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

/** 
 * Action to handle conflict resolution tasks.
 *
 */
public final class ConflictSolverAction extends SelectionDependentAction
{
  /**
   * Used only by the IOException handler in applySelection.
   */
  private static final Logger2 LOG = ProviderRegistry.lookup( "sm.action.conflictSolver" );

  // @Override
  protected final boolean isSelectable( final TreeTableSelectionHandler handler,
                                        final ChangeContext changeContext )
  {
    // The checks run in order, and the first failing one disables the action.
    if (changeContext == null )
      return false;
    
    final WorkingFileNode file;
    
    // Without a single item there is no file to open, so the action stays disabled.
    if ((file = changeContext.getSingleItem()) == null)
      return false;
    
    if (!file.isFile())
      return false;
    
    final LocalFileStatus status;
    
    // Only these three statuses qualify; any other status, such as IGNORED, disables the action.
    if ((status = file.getStatus()) != LocalFileStatus.CONFLICT &&
        status != LocalFileStatus.SOLVED_CONFLICT &&
        status != LocalFileStatus.MODIFIED)
      return false;

    return true;
  }

  // @Override
  protected final void applySelection( final TreeTableSelectionHandler handler,
                                       final ChangeContext changeContext )
  {
    final WorkingFileNode file;
    
    // No null check here: this runs only after isSelectable returned true for the same context.
    file = changeContext.getSingleItem();
        
    final MainWindow owner;
    final AppModel root;
    final GlobalPreferences preferences;
    
    owner = handler.getContext();
    
    final ConflictSolverSettings settings;
        
    root = owner.getApplication();
    preferences = root.getPreferences();
    settings = preferences.getActionSettings()
                          .getConflictSolverSettings();

    final File target;
    
    target = file.getFile();
    
    final BomAwareCodec source;
    final DocumentWriter handler2;
    final ViewKey session;

    // The single session supplies the codec for writing back, the encoding name passed to
    // runMerge, and the splitter's settings, so all three steps use the same session.
    session = owner.getEventHandler().getConfig().getNavigator();     
    source = session.getCodec();
    // This save task writes the merged result back to the target file through the session codec.
    handler2 = FileSaveTask.create( target,
                                      FileImporter.create( owner ),
                                      source );
 
    final String title;
    
    // The window title puts the target's file name in place of {0}.
    title = MessageFormatter.format( "[{0}] - Conflict Solver", target.getName() );

    final File tempDirectory;

    tempDirectory = AppDirectories.getTempDirectory();

    final TextSettings bg;
    final ConflictSolverContext listener;
    
    bg = preferences.getGlobalTextComponent();
    // The context bundles the marker, the file's current content, the save task, the text settings
    // and the stored conflict-window bounds for the solver dialog to use.
    listener =  new ConflictSolverContext( 
                      new ConflictMarker( target.getName() ),
                      new LocalFileContent( target ),
                      handler2,
                      preferences.getDefaultTextView(),
                      bg,
                      root.getBranchIndex().getConflictSolver(),
                      preferences.getWindowBounds()
                                 .getConflictWindow(), 
                      root.getUpdater(),
                      new ConnectionInfo( bg ) );        

    ConflictSolverOpener dialogHandler;
    
    dialogHandler = new ConflictSolverOpener( this, listener, root, owner );
    
    final FileSet conflictParts;

    try
    {
      // If splitting throws, runMerge is never reached and no dialog opens.
      conflictParts = ConflictSplitter.split( target, tempDirectory, session );
     
      ConflictSolverSettings.runMerge( conflictParts, session.getEncodingName(), title, settings, dialogHandler, owner.getPreferencesStore() );
    }
    catch (IOException e)
    {
      // The log message is empty, so the exception carries all the detail; the user sees the error
      // through reportIOError.
      LOG.error( "", e );
      FileErrors.reportIOError( e, owner.getPreferencesStore() );
    }    
  }
}
