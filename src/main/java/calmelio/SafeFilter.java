/*
 * Equality and hashing cover both the delegate and the inherited BoundedMatcher state.
 */
package calmelio;

/**
 * Wraps a ChangeMatcher so an Cancelled during matching counts as no match instead of
 * propagating.
 */
final class SafeFilter
    extends BoundedMatcher
{
    private final ChangeMatcher delegate;

    public SafeFilter(final ChangeMatcher delegate, final int from, final boolean hard)
    {
        super(from, hard);

        this.delegate = Preconditions.requireNonNull(delegate);
    }

    public final boolean apply(final DoubleListener listener, final Selectable selectable, final ConnectionLog refreshable)
    {
        try
        {
            return delegate.matches(listener, selectable, refreshable);
        }
        catch (final Cancelled e)
        {
            return false;
        }
    }

    public final int hashCode()
    {
        // Adds 31 times the inherited hash to the delegate's hash, consistent with equals(), which
        // requires both parts to be equal.
        return delegate.hashCode() + 31*super.hashCode();
    }

    public final boolean equals(final Object obj)
    {
        if (obj == null || getClass() != obj.getClass())
        {
            return false;
        }
        else
        {
            final SafeFilter other = (SafeFilter) obj;
            if (!delegate.equals(other.delegate) || !super.equals(obj))
            {
                return false;
            }
            else
            {
                return true;
            }
        }
    }
}
