package calmelio;

final class RefreshCommand extends SmartAction {
    private OutputPanel owner;

    RefreshCommand(OutputPanel owner) {
        this.owner = owner;
    }

    /**
     * Sets the panel's autoscroll to match this action's selected state.
     */
    @Override
    public final void performAction() {
        OutputPanel.setAutoscroll(this.owner, this.isSelected());
    }
}
