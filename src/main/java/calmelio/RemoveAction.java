/*
 * Enables removal when exactly one item is selected and the filter accepts the selection. When
 * run, it asks through the RemoveFilesOption dialog unless Shift is held. It then builds one
 * RemoveCommand per root group, wraps each for tracking in a TaskChain, schedules a refresh of
 * those roots and hands the chain to the dialog factory. Declining the dialog does nothing.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

public final class RemoveAction extends SelectionDependentAction
{
  /**
   * Configured in the constructor with five allow flags and used only by isSelectable.
   */
  private final FilterFlags filter;
  private final RemoveFilesOption fileStates;
  private final MainWindow context;

  public RemoveAction( final MainWindow context )
  {
    this.fileStates = new RemoveFilesOption();
    this.context = Preconditions.requireNonNull( context );
    
    setSmallIcon( IconCache.getInstance().getRemoveIcon() );
        
    this.filter = new FilterFlags();
    
    this.filter.allowH();
    this.filter.allowA();
    this.filter.allowB();
    this.filter.allowG();
    this.filter.allowE();
  }
   
  // @Override
  protected final boolean isSelectable( final TreeTableSelectionHandler handler, final ChangeContext changeContext )
  {
    if ( changeContext == null )
      return false;
    
    if (!changeContext.isSingleSelected()) 
      return false;
    
    return filter.accept( changeContext.getSelection() );        
  }

  // @Override
  protected final void applySelection( final TreeTableSelectionHandler handler, final ChangeContext changeContext )
  {
    final Iterator i;
    TaskChain procedure;
    
    // Holding Shift skips the dialog, but the options in fileStates are still applied to each
    // command.
    if (isShiftDown() || UiResources.isTaskSucceeded( fileStates, context.getPreferencesStore() ))
    {
      // Grouping by root gives each RemoveCommand its own command environment.
      final List roots = RootFileSelection.groupByRoot( changeContext.getItems(), false );
  
      procedure = new TaskChain( context.getApplication().getEventHandler(), context.getPreferencesStore() );
  
      for (i = _Iterable.iterator( roots ); i.hasNext(); )
      {
        final RootFileSelection root;
  
        root = (RootFileSelection) i.next();
        
        final RemoveCommand command;
  
        command = new RemoveCommand( root.getFilteredFiles( null ) );
        
        fileStates.apply( command );
        
        final FileSyncContext src;
        
        // The environment is built for this root group, so each command runs against its own root.
        src = changeContext.createCommandEnvironment( root );
        
        procedure.addAction( new TrackingCommandAdapter( command, src, context.getCurrentDocument() ) );        
      }
      
      // The refresh is scheduled for the same roots on the same chain.
      RefreshJob.scheduleNodes( roots, context.getAppState(), procedure );
    }
    else
      procedure = null;
    
    // procedure is null only when the dialog was declined.
    if (procedure == null )
      return;
    
    context.createDialogFactory()
           .addEventListener( procedure );
  }
}
