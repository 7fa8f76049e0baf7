/*
 * Base for caret-driven actions that copy a change between the two sides of a comparison view.
 * Subclasses choose the base and target viewports and map the node found at the caret to each
 * side. performAction passes both nodes and viewports to MergeAction.applyChanges, and updateState
 * uses the same mappings to enable or disable the action. The entry passed in must be a
 * MarkedEntry, and any node found for it must be a ResourceNode, or the casts fail.
 */
package calmelio;

/**
 * DiffEnablingAction binds an action to the comparison view so that the action
 * merely needs to specify which entries and documents are used as base and target.
 */
abstract class DiffEnablingAction extends CaretSensitiveAction {
    private final CompareView context;

    protected abstract EditorViewport resolveBase(CompareView context, Editor source);

    protected abstract ResourceNode mapBase(ResourceNode current,
            Editor source, CompareView context);

    protected abstract EditorViewport resolveTarget(CompareView context, Editor source);

    protected abstract ResourceNode mapTarget(ResourceNode current,
            Editor source, CompareView context);

    protected DiffEnablingAction(CompareView context) {
        // The view is dereferenced here to register with its panel, so a null context fails at
        // construction.
        super(context.getPanel());
        this.context = context;
    }

    /**
     * The entry must be a MarkedEntry. Nothing happens when no node is found or when either
     * mapping yields null.
     */
    protected final void performAction(Editor source, TextBlockLine entry) {
        final MarkedEntry handle = (MarkedEntry)entry;
        final ResourceNode node = (ResourceNode)FocusHelper.findAlternateNode(source, handle);
        if (node != null) {
            // Both sides are mapped before either viewport is resolved, so a null mapping ends the
            // call before resolveBase or resolveTarget runs.
            final ResourceNode start = mapBase(node, source, context);
            final ResourceNode end = mapTarget(node, source, context);
            if (start == null || end == null) {
                return;
            }
            final EditorViewport startDoc = resolveBase(context, source);
            final EditorViewport endDoc = resolveTarget(context, source);
            // The focus-next-change flag is read from the view settings on each call, so a
            // settings change applies to the next use.
            MergeAction.applyChanges(start, startDoc, end, endDoc,
                    context.getSettings().isFocusNextChangeAfterTakingChange());
        }
    }

    protected final void updateState(Editor source, TextBlockLine entry) {
        final MarkedEntry handle = (MarkedEntry)entry;
        final ResourceNode node = (ResourceNode)FocusHelper.findAlternateNode(source, handle);
        boolean enable = false;
        if (node != null) {
            EditorViewport endDoc = resolveTarget(context, source);
            // Enabling needs three things: the target document reports modified, the base node's
            // status is not EQUAL, and the target mapping is non-null. Unlike performAction, the
            // target viewport is resolved here before any mapping.
            boolean canModify = endDoc.getDocument().isModified();
            if (canModify) {
                final ResourceNode start = mapBase(node, source, context);
                final ResourceNode end = mapTarget(node, source, context);
                if (start != null && start.getDescriptor() != DiffBlockStatus.EQUAL &&
                        end != null) {
                    enable = true;
                }
            }
        }
        setEnabled(enable);
    }
}
