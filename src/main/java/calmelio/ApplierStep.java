package calmelio;

/**
 * Wraps an Applier as a step of a task chain: the step succeeds when the applier returns, and a
 * Cancelled during it counts as failure instead of propagating.
 */
final class ApplierStep
    extends BoundedMatcher
{
    private final Applier delegate;

    public ApplierStep(final Applier delegate, final int from, final boolean hard)
    {
        super(from, hard);

        this.delegate = Preconditions.requireNonNull(delegate);
    }

    public final boolean apply(final DoubleListener listener, final Selectable selectable, final ConnectionLog refreshable)
    {
        try
        {
            delegate.apply(listener, selectable);
            return true;
        }
        catch (final Cancelled e)
        {
            return false;
        }
    }

    public final int hashCode()
    {
        return delegate.hashCode() + 31*super.hashCode();
    }

    public final boolean equals(final Object obj)
    {
        return obj != null && getClass() == obj.getClass()
            && delegate.equals(((ApplierStep) obj).delegate) && super.equals(obj);
    }
}
