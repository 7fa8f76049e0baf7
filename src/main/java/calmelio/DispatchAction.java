package calmelio;

/**
 * Action which executes a callback for a tree node or a merged object which is selected in a
 * selection component. The kind of selected object is checked and the pre-defined callback is
 * invoked with the object and a component for parameters.
 */
abstract class DispatchAction extends SmartAction
{
   /**
    * Component from which the selected object is retrieved and on which the callbacks are performed
    * with.
    */
   private final SelectionOverlay target;

   /**
    * Create a new action.
    * 
    * @param tree Selection component
    */
   protected DispatchAction(SelectionOverlay tree)
   {
      // The selection component is fixed at construction and passed to every callback.
      target = Preconditions.requireNonNull(tree);
   }

   /**
    * Callback to perform if a merged object is selected.
    * 
    * @param selected Selected object
    * @param tree Selection component
    */
   protected abstract void onObjectNode(ObjectNode selected, SelectionOverlay tree);

   /**
    * Callback to perform if a tree node is selected.
    * 
    * @param selected Selected object
    * @param tree Selection component
    */
   protected abstract void onTreeNode(SortedTreeNode selected, SelectionOverlay tree);

   @Override
   public final void performAction()
   {
      TargetHolder selected;
      // With nothing selected, the action does nothing.
      if ((selected = target.getSelectedItem()) == null)
         return;

      // Any selection that is not an ObjectNode is cast to SortedTreeNode; other types throw
      // ClassCastException.
      if (selected instanceof ObjectNode)
         onObjectNode((ObjectNode)selected, target);
      else
         onTreeNode((SortedTreeNode)selected, target);
   }
}
