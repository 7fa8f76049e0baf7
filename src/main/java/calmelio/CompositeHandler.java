/*
 * Fans each register and clear call out to two ReceiverRegistry instances, first then second; if
 * the first throws, the second is not called.
 */
package calmelio;

public final class CompositeHandler
    implements ReceiverRegistry
{
    private final ReceiverRegistry first;
    private final ReceiverRegistry second;

    public static ReceiverRegistry combine(final ReceiverRegistry first, final ReceiverRegistry second)
    {
        // Both parts are checked here, so the private constructor can assume non-null fields.
        Preconditions.requireNonNull(first);
        Preconditions.requireNonNull(second);
        return new CompositeHandler(first, second);
    }

    private CompositeHandler(final ReceiverRegistry first, final ReceiverRegistry second)
    {
        this.first = first;
        this.second = second;
    }

    public final void register(final TagSet tagSet, final TextReceiver responseHandler)
    {
        first.register(tagSet, responseHandler);
        second.register(tagSet, responseHandler);
    }

    public final void clear()
    {
        first.clear();
        second.clear();
    }
}
