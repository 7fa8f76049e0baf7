/*
 * Selectable action for the recursive view of the branching structure; performing it only asks the
 * TagTreePanel to update its buttons.
 */
package calmelio;

/**
 * Toggles the recursive view of the branching structure.
 */
final class RecursiveViewAction extends SmartAction {
    public RecursiveViewAction(TagTreePanel b) {
        processor = b;
        setName("Recursive View");
        setShortDescription("If selected, show also branches and tags below the selected branch in the branching structure.");
        setSmallIcon(TagBrowserIcons.getRecursiveIcon());
        setSelectable(true);
    }

    public final void performAction() {
        processor.updateButtons();
    }

    private final TagTreePanel processor;
}
