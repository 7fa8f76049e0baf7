package calmelio;

/**
 * The "Manage..." button of the "Change Used Repository" dialog: edits the repository profiles
 * and then offers the edited list, keeping the chosen profile when it still exists.
 */
final class GuardedAction extends SmartAction {
    private final RepositoryProfileDialog dialog;

    GuardedAction(RepositoryProfileDialog dialog) {
        this.dialog = dialog;
    }

    public final void performAction() {
        ConnectionSpec selected = dialog.getSelectedProfile();
        if (RepositoryProfilesDialog.showRepositoryProfiles(RepositoryProfileDialog.accessOwner(dialog), selected)) {
            RepositoryProfileDialog.accessRefreshSelection(dialog);
            dialog.setSelectedProfile(selected);
        }
    }
}
