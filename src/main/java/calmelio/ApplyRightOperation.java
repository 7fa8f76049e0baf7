package calmelio;

/**
 * Apply Right
 */
final class ApplyRightOperation implements PositionListener {
    private final PositionListener next;
    private MergePanel mergePanel;

    /**
     * The next listener is read once, from the left editor's popup action. Later changes to its
     * popup action are not picked up.
     */
    ApplyRightOperation(MergePanel mergePanel) {
        this.mergePanel = mergePanel;
        Editor model = this.mergePanel.getLeftTextComponent();
        this.next = model.getPopupAction();
    }

    /**
     * Adds this command first. When a chained listener exists, a separator update comes before
     * that listener's items.
     */
    public final void positionChanged(ActionMenuBuilder menu, int lineIndex, int paneSide) {
        Editor leftStatusModel = this.mergePanel.getLeftTextComponent();
        Editor rightStatusModel = this.mergePanel.getRightTextComponent();
        menu.addCommand(new InnerLineChangeAction("Apply Right", leftStatusModel, rightStatusModel, lineIndex, paneSide, true));
        if (this.next != null) {
            menu.updateSeparatorState();
            this.next.positionChanged(menu, lineIndex, paneSide);
        }
    }
}
