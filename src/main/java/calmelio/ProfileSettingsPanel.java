package calmelio;

import javax.swing.JComponent;

/**
 * Last page of the "Add Repository Profile" dialog: the name of the new profile, either its
 * CVS-Location or a name of the user's own.
 */
final class ProfileSettingsPanel extends PanelProvider2 {
    private final ProfileNamePanel namePanel = new ProfileNamePanel();
    private final JComponent panel;

    ProfileSettingsPanel(ProfilesDialogHolder holder) {
        super("Profile Settings");
        Preconditions.requireNonNull(holder);
        MnemonicAssigner assigner = MnemonicAssigner.create();
        namePanel.addToBuilder(assigner);
        assigner.assignMnemonics();
        panel = namePanel.buildPanel();
    }

    public final JComponent getPanel() {
        return panel;
    }

    public final void addListener(BasePage owner) {
        namePanel.setProfileName(namePanel.getProfileNameOrNull(), ((AddRepositoryDialog) owner).getProfile().getCacheKey());
    }

    public final void apply(BasePage owner) throws UserInputException {
        ((AddRepositoryDialog) owner).setProfileName(namePanel.getProfileName());
    }
}
