/*
 * Action that empties the output panel's text area; its name, short description and small clear
 * icon are set once in the constructor.
 */
package calmelio;

// Clears the entire output pane.
final class ClearAllAction extends SmartAction {
    private OutputPanel target;

    ClearAllAction(OutputPanel target) {
        this.target = target;

        setName("Clear All");
        setShortDescription("Clear the entire pane.");

        setSmallIcon(Icons.getSmallClearIcon());
    }

    public final void performAction() {
        OutputPanel.getTextArea(target).setText(null);
    }
}
