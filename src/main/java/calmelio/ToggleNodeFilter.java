/*
 * Tree-view item action that toggles the ViewOptions flag for nodes assigned to a change set,
 * using the matching icon. isSelectable syncs the check state from the options, applyTo writes the
 * new state, and accepts reads it back.
 */
package calmelio;

public final class ToggleNodeFilter extends ItemAction {

   public ToggleNodeFilter(FileTreeView view) {
      super(view);
      setSmallIcon(IconCache.getInstance().getAssignedToChangesetIcon());
   }


   protected final boolean isSelectable(final TreeTableSelectionHandler handler,
                                 final ChangeContext context) {
      if (!super.isSelectable(handler, context)) {
         return false;
      }

      ViewOptions options = context.getOwner().getListenerStore();
      ChangeSetNode sourceNode = context.getSource();

      // A virtual directory source shows the action as checked but disabled, leaving the stored
      // option untouched.
      if (sourceNode.isVirtualDirectory()) {
         setSelected(true);
         return false;  //disabled action
      }

      setSelected(options.getAssignedToChangeSet());
      return true;
   }


   /**
    * The view is not consulted; only the options flag is set.
    */
   protected final void applyTo(final ViewOptions options, final FileTreeView view, final boolean isRegister) {
      options.setAssignedToChangeSet(isRegister);
   }


   protected final boolean accepts(final ViewOptions options) {
      return options.getAssignedToChangeSet();
   }

}
