/*
 * Settings page titled Refresh with two controls: a two-choice flag for how a manual refresh
 * handles the table's scrolling, and a checkbox for refreshing when the frame is activated.
 * loadSettings copies both values from ViewPreferences into the controls, saveSettings copies them
 * back, and getComponent2 lays them out.
 */
package calmelio;

import javax.swing.JComponent;

public final class RefreshOptionsPanel implements ComponentSource
{
    /**
     * The flag is read from and written to keepSameFilesVisible in the preferences; it starts as
     * false until loadSettings runs.
     */
    private final FlagSetting manualRefreshOptions = FlagSetting.create(
        "On Manual Refresh", "Scroll to top of table",
        "Try to keep same files visible", false);
    private final CheckBoxField refreshOnFrameActivation = new CheckBoxField(
        "Refresh on frame activation");

    public final JComponent getComponent2()
    {
        // Both controls are added to one MnemonicAssigner root before they are placed in the form.
        MnemonicAssigner jb = MnemonicAssigner.createRoot();
        manualRefreshOptions.addToBuilder(jb);
        refreshOnFrameActivation.addTo(jb);

        FormBuilder builder = new FormBuilder();
        builder.addColumn(0, null);

        builder.addLargeGapColumn();
        builder.addColumnStretchOnResize(0, null);
        builder.addRow(0, manualRefreshOptions.getLayoutGroup());
        builder.addRowStretchIfRequired(0);

        builder.addSmallGapRow();
        builder.addRow(0, null);
        builder.add(manualRefreshOptions, 0, 0, 2, 1);
        builder.add(refreshOnFrameActivation.getHelpComponent(), 3, 0, 1, 3);
        return builder.getContainer();
    }

    public final String getTitle()
    {
        return "Refresh";
    }

    public final void loadSettings(ViewPreferences preferences)
    {
        manualRefreshOptions.setFlag(preferences.getKeepSameFilesVisible());
        refreshOnFrameActivation.setSelected(
            preferences.getRefreshOnFrameActivation());
    }

    public final void saveSettings(ViewPreferences preferences)
    {
        preferences.setKeepSameFilesVisible(manualRefreshOptions.getFlag());
        preferences.setRefreshOnFrameActivation(
            refreshOnFrameActivation.isSelected());
    }
}
