package calmelio;

/**
 * Adds nothing to FileEventListener; only passes arguments and target on.
 */
final class TagFileListener extends FileEventListener
{
    public TagFileListener( FileSink args, LocalFileLocator target )
    {
        super( args, target );
    }
}
