/*
 * Immutable description of a comparator for one repository entry. It holds the entry path, a
 * command, arguments and an external flag. Command or arguments may be null, but not both.
 */
package calmelio;

final class ComparatorSpec
{
    private final RepositoryEntryPath source;
    private final String command;
    private final String arguments;
    private final boolean external;

    public ComparatorSpec(RepositoryEntryPath source, String command, String arguments, boolean external)
    {
        Preconditions.requireNonNull(source);
        // A spec with neither command nor arguments is rejected here, so at least one of the two
        // getters returns a non-null value.
        Preconditions.check(command != null || arguments != null, "");

        this.source = source;
        this.command = command;
        this.arguments = arguments;
        this.external = external;
    }

    public final RepositoryEntryPath getSource()
    {
        return this.source;
    }

    public final String getCommand()
    {
        return this.command;
    }

    public final String getArguments()
    {
        return this.arguments;
    }

    public final boolean isExternal()
    {
        return this.external;
    }

    /**
     * Creates a new RemoteFilePath from the source path on every call instead of caching one.
     */
    public final RemoteFilePath getLocation()
    {
        return RemoteFilePath.create(source.getPath());
    }
}
