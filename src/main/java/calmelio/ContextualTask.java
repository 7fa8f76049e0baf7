package calmelio;

/**
 * Adds nothing to FileEventListener; only passes arguments and target on.
 */
final class ContextualTask extends FileEventListener
{
    public ContextualTask( FileSink args, LocalFileLocator target )
    {
        super( args, target );
    }
}
