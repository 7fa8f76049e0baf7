/*
 * Gives a repository entry status, whether it is active and visible, and creates DiffOptions for a
 * result handler.
 */
package calmelio;

public abstract interface StatusSource
{
    public abstract RepositoryEntryPath getStatus();

    public abstract boolean isActive();

    public abstract boolean isVisible();

    public abstract DiffOptions createView(ResultHandler3 handler);
}
