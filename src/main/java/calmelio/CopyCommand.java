/*
 * Action that calls copy on the owning output panel's text area when it is performed.
 */
package calmelio;

final class CopyCommand extends SmartAction {
    private OutputPanel owner;

    CopyCommand(OutputPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void performAction() {
        OutputPanel.getTextArea(this.owner).copy();
    }
}
