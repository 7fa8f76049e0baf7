package calmelio;

/**
 * Apply Left
 */
final class ApplyLeftOperation implements PositionListener {
    private final PositionListener next;
    private MergePanel mergePanel;

    /**
     * The next listener is read once, from the right editor's popup action. Later changes to its
     * popup action are not picked up.
     */
    ApplyLeftOperation(MergePanel mergePanel) {
        this.mergePanel = mergePanel;
        Editor model = this.mergePanel.getRightTextComponent();
        this.next = model.getPopupAction();
    }

    /**
     * Adds this command first. When a chained listener exists, a separator update comes before
     * that listener's items.
     */
    public final void positionChanged(ActionMenuBuilder menu, int lineIndex, int paneSide) {
        Editor rightStatusModel = this.mergePanel.getRightTextComponent();
        Editor leftStatusModel = this.mergePanel.getLeftTextComponent();
        menu.addCommand(new InnerLineChangeAction("Apply Left", rightStatusModel, leftStatusModel, lineIndex, paneSide, false));
        if (this.next != null) {
            menu.updateSeparatorState();
            this.next.positionChanged(menu, lineIndex, paneSide);
        }
    }
}
