package calmelio;

/**
 * A module or path typed in or picked from the module list of the check-out wizard.
 */
final class ModuleRef implements NamedRevision
{
    private final String name;

    ModuleRef(String name)
    {
        this.name = Preconditions.requireNonNull(name);
    }

    public final String getName()
    {
        return name;
    }

    public final String getDescription()
    {
        return null;
    }

    public final RepositoryPath getType()
    {
        return null;
    }
}
