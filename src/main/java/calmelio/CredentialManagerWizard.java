/*
 * Builds and shows a three-page wizard for managing CVS user names and passwords: repository
 * choice, users, and a LineSeparatorPanel sharing the repository option. The setters pass a file
 * or a password store on to the later pages.
 */
package calmelio;

import java.io.File;

/**
 * Manager for CVS usernames and passwords.
 */
final class CredentialManagerWizard
    extends BasePage {

    private final ChooseRepositoryDialog userPasswordPage;
    private final UsersPage filePage;
    private final LineSeparatorPanel targetPage;

    public CredentialManagerWizard(final RepositoryPathsOption repositories,
                             final ResultHandler3 context) {
        super(new ErrorDisplay(context));
        setName("User/Password Manager");

        userPasswordPage = new ChooseRepositoryDialog(repositories, context);
        addPage(userPasswordPage);

        filePage = new UsersPage(context);
        addPage(filePage);

        targetPage =
            new LineSeparatorPanel(repositories, context);
        addPage(targetPage);

        // The dialog is shown from the constructor, after all three pages have been added.
        show();
    }

    protected final void reset() {
        // The repository list on the first page is reloaded after the base reset.
        super.reset();
        userPasswordPage.loadRepositories();
    }

    public final void setFile(final File path) {
        filePage.setRepository(path);
    }

    public final void setProfile(final PasswordStore profile) {
        targetPage.setSource(profile);
    }
}
