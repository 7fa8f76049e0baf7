/*
 * Wizard page for editing the users of a repository. setRepository loads the "passwd" file from
 * the repository folder into a PasswordStore and shows a copy of its entries in the editable user
 * view; reset writes the view's entries back into that store and passes it to the wizard. reset
 * relies on setRepository having run first, since the store is null until then.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class UsersPage extends PanelProvider2
{
    private final UserAccountPage userModel;
    private final JComponent panel;
    private final ResultHandler3 repository;
    private PasswordStore passwdStore;

    public UsersPage(ResultHandler3 model)
    {
        super("Edit Users");

        repository = Preconditions.requireNonNull(model);
        userModel = new UserAccountPage(model);

        FormBuilder builder = new FormBuilder();
        builder.addColumnStretchOnResize();
        builder.addRow();
        builder.addRow(10, null);
        builder.addRowStretchOnResize(0);
        builder.add(WrappedLabels.createWrappedText("Add, edit or remove users to/from this repository.", SystemFonts.systemFont(), 400), 0, 0);

        // The view goes in row 2, below the text at row 0 and the row added between them.
        builder.add(userModel.createView(), 2, 0);

        this.panel = builder.getContainer();
    }

    public final JComponent getPanel()
    {
        return panel;
    }

    public final void reset(BasePage page)
    {
        // Any page that is not a CredentialManagerWizard throws ClassCastException here.
        CredentialManagerWizard wizard = (CredentialManagerWizard) page;

        passwdStore.setEntries(userModel.getState());
        wizard.setProfile(passwdStore);

        page.refreshPage();
    }

    public final void setRepository(File baseDir)
    {
        Preconditions.requireNonNull(baseDir);

        File passwd = new File(baseDir, "passwd");

        // The file is reloaded only on first use or when the folder changes; calling again with
        // the same folder keeps the view's unsaved edits.
        if (passwdStore == null || Comparisons.equalsNullSafe(passwdStore.getFile(), passwd) == false)
        {
            passwdStore = new PasswordStore(passwd, repository);
            passwdStore.load();

            ObservableList passwd$ = new ObservableList();
            passwdStore.copyEntriesTo(passwd$);

            userModel.setValue(passwd$);
        }
    }
}
