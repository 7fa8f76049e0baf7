/*
 * Selection action, in a normal and a reversed variant, enabled for a single selected item that a
 * filter with all flags on accepts. Applying it queues a WritableToggleTask over the selected
 * items in a TaskChain, schedules a refresh of their common ancestor into the same chain, and then
 * hands the chain to the dialog factory as an event listener, in that order.
 */
package calmelio;

import java.util.Collection;
import java.util.Set;

public final class FilterNodeSource extends SelectionDependentAction
{
   private final MainWindow source;
   private final boolean reversed;
   private final FilterFlags  matcher;

   public static SelectionDependentAction create( final MainWindow documentSource )
   {
      return new FilterNodeSource( documentSource, false );
   }
   public static SelectionDependentAction createReversed( final MainWindow documentSource )
   {
      return new FilterNodeSource( documentSource, true );
   }

   private FilterNodeSource(
      final MainWindow documentSource,
      final boolean reversed )
   {
      super();
      source = Preconditions.requireNonNull( documentSource );
      this.reversed = reversed;
      matcher = new FilterFlags();
      matcher.enableAll();
   }

   protected final boolean isSelectable( final TreeTableSelectionHandler window,
                                   final ChangeContext request )
   {
      // A null context or anything other than a single selection disables the action.
      if( request == null )
         return false;
      if( !request.isSingleSelected() )
         return false;
      return matcher.accept( request.getSelection() );
   }

   protected final void applySelection( final TreeTableSelectionHandler window,
                                  final ChangeContext request )
   {
      final Collection targets = request.getItems();
      final TaskChain collapseChain =
         new TaskChain( source.getApplication()
                                        .getEventHandler(),
                         source.getPreferencesStore() );
      collapseChain.addStep( new WritableToggleTask( targets, reversed ) );
      // getItems must return a Set here; the cast comes before the check that at least one target
      // exists.
      final Set targetSet = (Set)targets;
      Preconditions.check( targets.size() > 0, "" );
      // The common ancestor must be a WorkingDirectoryNode. The refresh is scheduled into the chain
      // before the chain is executed.
      RefreshJob.scheduleRefresh( (WorkingDirectoryNode)
         TreeNodes.findCommonAncestor( targetSet ),
         targetSet, source.getAppState(), collapseChain );
      source.createDialogFactory().addEventListener( collapseChain );
   }
}
