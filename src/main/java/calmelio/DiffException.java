package calmelio;

/**
 * Ends a running diff: thrown by a {@link Checkable} when the comparison is cancelled. Being a
 * ConfigException, a cancelled comparison on the compare thread is dropped silently.
 */
public final class DiffException extends ConfigException
{
}
