/*
 * Collects the child handles of a given Persistable. findChildren wraps the target and the filter
 * in a FailedCommandCollector, hands that collector to the stored handle's saveState, and returns
 * what the collector gathered.
 */
package calmelio;

public final class ChildFinder {
    private final Persistable handle;
    private final ModeFilter filter;
    
    public ChildFinder(Persistable h, ModeFilter f) {
        // Both arguments must be non-null, and the filter is checked first.
        Preconditions.requireNonNull(f);
        Preconditions.requireNonNull(h);
        filter = f; 
        handle = h;
    }
    
    public final Persistable[] findChildren(Persistable p) {
        Preconditions.requireNonNull(p);
        
        try {
            final FailedCommandCollector rv;
            queryChildren(rv = new FailedCommandCollector(p, filter));
            return rv.getFailures();
        } catch (UnsupportedRequestException e) {
            return new Persistable[0];
        }
    }
    
    private void queryChildren(FailedCommandCollector c)
        throws UnsupportedRequestException {
        handle.saveState(c);
    }
}
