/*
 * Resets the color options panel by loading it from a newly constructed ConflictColorSettings, so
 * the panel shows that object's initial values.
 */
package calmelio;

final class ClearLogAction extends SmartAction {
    private ColorOptionsPanel panel;

    ClearLogAction(ColorOptionsPanel panel) {
        this.panel = panel;
    }

    public final void performAction() {
        ConflictColorSettings colors = new ConflictColorSettings();
        this.panel.loadFromSettings(colors);
    }
}
