/*
 * Maps a sub-task's progress onto a slice of a parent listener's range. forRange picks the
 * index-th of count equal slices, and forFraction takes an explicit interval. setValue scales 0 to
 * 1 linearly into that slice before forwarding it. Descriptions pass through unchanged.
 */
package calmelio;

public final class SubProgress implements DoubleListener
{
    private final double start;
    private final double end;
    private final DoubleListener delegate;

    /**
     * Creates a sub-progress for a certain index in a set of numbers
     *
     * @param index - 0 based
     * @param count number of possibilities
     */
    public static DoubleListener forRange(DoubleListener parent, long index, long count)
    {
        Preconditions.requireNonNull(parent);
        Preconditions.check(index >= 0L, "");
        Preconditions.check(index < count, "");

        // A single slice covers the whole range, so the parent is returned without wrapping.
        if (index == 0L && count == 1L)
            return parent;
        else
            return new SubProgress(parent, 1.0 * index / count, 1.0 * (index + 1) / count);
    }

    /**
     * Creates a sub-progress for an interval
     *
     * @param start - 0 based (= 0%)
     * @param end   (<= 1, 1 = 100%)
     */
    public static DoubleListener forFraction(DoubleListener listener, double start, double end)
    {
        Preconditions.requireNonNull(listener);
        Preconditions.check(RangeUtil.isWithinZeroTo(0.0, start, end), "");
        Preconditions.check(end <= 1.0, "");
        
        return new SubProgress(listener, start, end);
    }

    private SubProgress(
            DoubleListener delegate,
            double start,
            double end
    )
    {
        super();

        Preconditions.requireNonNull(delegate);
        this.delegate = delegate;
        this.start = start;
        this.end = end;
    }

    public final void accept(String description)
    {
        delegate.accept(description);
    }

    public final void setValue(double value)
    {
        Preconditions.checkRange(0.0, value, 1.0);
        // Example: with start 0.25, end 0.5 and value 0.4, the result is 0.6 × 0.25 + 0.4 × 0.5 =
        // 0.35.
        double newValue = (1.0 - value) * start + value * end;
        delegate.setValue(newValue);
    }
}
