/*
 * Abstract base that stores a count and an ordered flag and compares instances by those two values
 * alone; subclasses implement apply, which receives a progress listener, a selection and a
 * connection log.
 */
package calmelio;

abstract class BoundedMatcher {
    private final int count;
    private final boolean ordered;
    
    protected BoundedMatcher(int c_, boolean o) {
        // Preconditions.check guards the rule that the count is above zero.
        Preconditions.check(c_ > 0, "");
        count = c_;
        ordered = o;
    }

    public final int getCount() { return count; }

    public final boolean isOrdered() { return ordered; }

    public int hashCode() {
        // Example: count 3 with ordered true hashes to 31 * 3 + 1 = 94.
        return 31 * count + (ordered ? 1 : 0);
    }

    public boolean equals(Object o_) {
        if (! (o_ instanceof BoundedMatcher) ) { return false; }

        final BoundedMatcher o = (BoundedMatcher) o_; 
        return o.ordered == ordered && o.count == count;
    }

    public abstract boolean apply(DoubleListener progress, Selectable selection,
                                  ConnectionLog refresh);
}
