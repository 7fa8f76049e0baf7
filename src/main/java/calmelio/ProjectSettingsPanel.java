/*
 * Shows a read-only root path above a CVS preferences panel. loadSettings fills in the path and
 * calls configure with the root's config and the settings registry. onConfigured and onExecute
 * cast the Persistable they receive to ProjectSettings and load the preferences panel from it or
 * save the panel into it.
 */
package calmelio;

import javax.swing.JComponent;

final class ProjectSettingsPanel extends TransformingSession
{
    private final CvsPreferencesPanel options;
    private final ReadOnlyTextRow rootPathField;

    public ProjectSettingsPanel(ResultHandler3 context)
    {
        super(new ErrorDisplay(context));
        options = new CvsPreferencesPanel();
        setName("Project Settings");
        rootPathField = ReadOnlyTextRow.createNarrow("Root Path");
        // This runs last, after options and rootPathField are assigned, because createContent
        // reads both fields.
        initComponents();
    }

    protected final JComponent createContent()
    {
        FormBuilder builder = new FormBuilder();

        builder.addColumn(0, null);
        builder.addBorderColumn();
        builder.addColumnStretchOnResize();
        builder.addRow(0, null);
        builder.addSmallGapRow();
        builder.addRowStretchOnResize(0);
        builder.add(rootPathField, 0, 0);
        // The preferences panel takes the stretching row below the path field and the small gap.
        builder.add(options.buildPanel(), 2, 0, 1, 3);
        return builder.getContainer();
    }

    protected final void onDispose()
    {
        super.onDispose();
        options.focusCompression();
    }

    public final void loadSettings(RepositoryRoot settings)
    {
        // A null root fails here before the path field or the configuration is touched.
        Preconditions.requireNonNull(settings);
        rootPathField.setText(settings.getRootPath());
        configure(settings.getConfig(), SettingsRegistry.getInstance());
    }

    protected final void onConfigured(Persistable settings)
    {
        // The cast requires configure to have been given ProjectSettings; anything else throws
        // ClassCastException.
        ProjectSettings cvsSettings = (ProjectSettings) settings;
        options.loadSettings(cvsSettings);
    }

    /**
     * Writes the panel's values back. A UserInputException from saving propagates to the caller.
     */
    protected final void onExecute(Persistable settings) throws UserInputException
    {
        ProjectSettings cvsSettings = (ProjectSettings) settings;
        // A UserInputException from the preferences panel leaves the settings partly written, if
        // the panel wrote any fields before failing.
        options.saveSettings(cvsSettings);
    }
}
