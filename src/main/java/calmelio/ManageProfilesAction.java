package calmelio;

/**
 * The "Manage..." button of a page that needs a repository profile: edits the repository
 * profiles and then fills the page's list anew.
 */
final class ManageProfilesAction extends SmartAction {
    private final RepositoryPanelBase panel;

    ManageProfilesAction(RepositoryPanelBase panel, ConnectionSpec selected) {
        this.panel = panel;
        setName(ProfileStrings.getManageButtonText());
    }

    public final void performAction() {
        ConnectionSpec selected = panel.getRepository();
        if (RepositoryProfilesDialog.showRepositoryProfiles(RepositoryPanelBase.getContext(panel), selected)) {
            RepositoryPanelBase.initProfile(panel);
            panel.profileSelector.setSelectedRepository(RepositoryPanelBase.getContext(panel).getApplication().getNodeIndex().findRepository(selected));
        }
    }
}
