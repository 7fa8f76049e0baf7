/*
 * Toggle action that copies its own selected state into the owning output panel's autoscroll
 * setting each time it is performed.
 */
package calmelio;

final class AutoscrollAction extends SmartAction {
    private OutputPanel owner;

    AutoscrollAction(OutputPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void performAction() {
        OutputPanel.setAutoscroll(this.owner, this.isSelected());
    }
}
