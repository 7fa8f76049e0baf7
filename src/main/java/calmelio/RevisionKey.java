package calmelio;

/**
 * A changed path recorded by a ChangeSet, either as possibly modified or as completely changed.
 */
final class RevisionKey
{
    private final RepositoryPath path;
    private final boolean modified;

    public RevisionKey(RepositoryPath path, boolean modified)
    {
        this.path = Preconditions.requireNonNull(path);
        this.modified = modified;
    }

    public final boolean equals(Object object)
    {
        if (!(object instanceof RevisionKey)) {
            return false;
        }
        RevisionKey other = (RevisionKey) object;
        return other.modified == modified && other.path.equals(path);
    }

    public final int hashCode()
    {
        return path.hashCode() * 2 + (modified ? 1 : 0);
    }
}
