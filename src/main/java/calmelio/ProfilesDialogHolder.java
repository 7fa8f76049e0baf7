/*
 * Wraps a RepositoryProfilesDialog; the second constructor ignores its marker argument.
 */
package calmelio;

final class ProfilesDialogHolder
{
    final RepositoryProfilesDialog file;

    private ProfilesDialogHolder(final RepositoryProfilesDialog file)
    {
        this.file = file;
    }

    ProfilesDialogHolder(RepositoryProfilesDialog file, OpNameColumn marker)
    {
        this(file);
    }
}
