package calmelio;

/**
 * Apply Right
 */
final class ApplyRightOperation implements PositionListener {
    private final PositionListener next;
    private MergePanel mergePanel;

    /**
     * The next listener is read once, from the left editor's status model. Later changes to its
     * pane linker are not picked up.
     */
    ApplyRightOperation(MergePanel mergePanel) {
        this.mergePanel = mergePanel;
        EditorStatusModel model = MergePanel.getLeftEditorOf(this.mergePanel).getStatusModel();
        this.next = model.getPaneLinker();
    }

    /**
     * Adds this command first. When a chained listener exists, a separator update comes before
     * that listener's items.
     */
    public final void positionChanged(MenuBuilder2 menu, int lineIndex, int paneSide) {
        EditorStatusModel leftStatusModel = MergePanel.getLeftEditorOf(this.mergePanel).getStatusModel();
        EditorStatusModel rightStatusModel = MergePanel.getRightEditorOf(this.mergePanel).getStatusModel();
        menu.addCommand(new InnerLineChangeAction("Apply Right", leftStatusModel, rightStatusModel, lineIndex, paneSide, true));
        if (this.next != null) {
            menu.updateSeparatorState();
            this.next.positionChanged(menu, lineIndex, paneSide);
        }
    }
}
