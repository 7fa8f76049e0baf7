package calmelio;

/**
 * A <code>SelectionDependentAction</code> that moves selection to the
 * previous or next change set.
 * 
 */
public final class UpdateDirectionAction extends SelectionDependentAction {

        /**
         * Creates a modifier that moves forward.
         * 
         * @param selection				The <code>TreeStateManager</code> to move the selection in.
         * @return								The <code>UpdateDirectionAction</code>.
         */
        public static UpdateDirectionAction forward(TreeStateManager selection) {

                // A step of +1 moves to the next change set.
                return new UpdateDirectionAction(1, selection);
        }

        /**
         * Creates a modifier that moves backward.
         * 
         * @param selection				The <code>TreeStateManager</code> to move the selection in.
         * @return								The <code>UpdateDirectionAction</code>.
         */
        public static UpdateDirectionAction backward(TreeStateManager selection) {

                // A step of -1 moves to the previous change set.
                return new UpdateDirectionAction(-1, selection);
        }

        private final TreeStateManager target;
        private final int direction;

        /**
         * Creates an instance of this class for the given parameters.
         * 
         * @param direction			The direction to move the selection in, 1 or -1.
         * @param target			The <code>TreeStateManager</code> to move the selection in.
         */
        private UpdateDirectionAction(int direction,
                        TreeStateManager target) {

                Preconditions.requireNonNull(target);
                // Only 1 and -1 pass; any other step fails here at construction.
                Preconditions.check(Math.abs(direction) == 1, "");

                this.target			= target;
                this.direction	= direction;
        }

        protected final boolean isSelectable(TreeTableSelectionHandler	handler,
                        ChangeContext	changeContext) {

                ChangeSetNode	node;

                // With no change context the action is disabled.
                if (changeContext == null)
                        return false;
                
                node	= changeContext.getSource();
                // Enabled only on a change set node, and only when the registry can move from that
                // change set in this direction.
                if (node.isChangeSetNode()) {
                        FilterRegistry   registry = target.getCurrentSelection();
                        
                        if (registry.canMove(node.getChangeSet(), direction))
                                return true;
                }

                return false;
        }

        protected final void applySelection(TreeTableSelectionHandler	handler,
                        ChangeContext	changeContext) {

                FilterRegistry   registry;

                registry	= this.target.getCurrentSelection();
                // Expects a non-null changeContext, as ensured when isSelectable returned true.
                this.target.getModel().setPosition(changeContext.getCurrentRevision(), registry, this.direction);
        }

}
