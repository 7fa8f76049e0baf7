package calmelio;

/**
 * A side action bound to the right editor of a merge panel.
 *
 */
final class CheckedItem extends SideAction {
    /**
     * Creates a new action for the right editor of the specified merge panel.
     *
     * @param diffPanel the merge panel
     */
    public CheckedItem(MergePanel diffPanel) {
        // Bound to the right editor and shown with the take-right icon.
        super(diffPanel, diffPanel.getRightEditor());
        setSmallIcon(DiffIcons.getTakeRightIcon());
    }
}
