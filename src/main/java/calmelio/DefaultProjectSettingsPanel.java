/*
 * Supplies a settings page titled "Default Project" that stacks a wrapped description above the
 * panel built by CvsPreferencesPanel. Its load and save calls pass ProjectSettings straight to
 * that one panel, which is created once with this object and reused for every component built.
 */
package calmelio;

import javax.swing.JComponent;

public final class DefaultProjectSettingsPanel implements ComponentSource {

    private final CvsPreferencesPanel settingsPanel;

    public DefaultProjectSettingsPanel() {
        settingsPanel = new CvsPreferencesPanel();
    }

    public final JComponent getComponent2() {
        FormBuilder fb = new FormBuilder();
        fb.addColumnStretchOnResize();
        String description =
            "These default project settings are used when new projects are created or checked out.";
        // The description wraps at a width of 400 in its own row. Only the content row added below
        // stretches vertically when the container is resized.
        fb.add(WrappedLabels.createWrappedText(description, SystemFonts.systemFont(), 400), fb.addRow(), 0);
        fb.addSmallGapRow();
        JComponent content = settingsPanel.buildPanel();
        fb.add(content, fb.addRowStretchOnResize(0), 0);
        return fb.getContainer();
    }

    public final String getTitle() {
        return "Default Project";
    }
    
    public final void load(ProjectSettings options) throws UserInputException {
        settingsPanel.saveSettings(options);
    }

    public final void save(ProjectSettings options) {
        settingsPanel.loadSettings(options);
    }
}
