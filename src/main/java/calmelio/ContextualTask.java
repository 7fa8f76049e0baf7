package calmelio;

/**
 * Adds nothing to Handler; only passes arguments and target on.
 */
final class ContextualTask extends Handler
{
    public ContextualTask( Arguments args, Event target )
    {
        super( args, target );
    }
}
