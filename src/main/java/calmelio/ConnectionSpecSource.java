package calmelio;

/**
 * A saved setting of an older kind that stands for a repository: when the repository list is read,
 * it is replaced by the ConnectionSpec it builds.
 */
public abstract class ConnectionSpecSource implements Persistable
{
    public abstract ConnectionSpec getConnectionSpec();
}
