package calmelio;

/**
 * Chains two listeners to behave as one.
 *
 */
public final class ChainedChangeSource implements ChangeSource {

    private final ChangeSource first;
    private final ChangeSource second;

    /**
     * Chains two change sources.
     *
     * @param source  the start source of the chain. If this is null, the
     *      second argument is returned.
     * @param second  the second listener to add to the chain. If this is null,
     *      the first argument is returned.
     * @return a ChangeSource which notifies both listeners.
     */
    public static ChangeSource chain(ChangeSource source, ChangeSource second) {
        // With at most one non-null source, no wrapper is created. Two nulls give null.
        if (source == null) {
            return second;
        } else if (second == null) {
            return source;
        } else {
            return new ChainedChangeSource(source, second);
        }
    }


    private ChainedChangeSource(ChangeSource first, ChangeSource second) {
        ValidationChecks.checkNotNull(first);
        ValidationChecks.checkNotNull(second);

        this.first = first;
        this.second = second;
    }


    /**
     * The listener is added to both sources, so it receives notifications from each.
     */
    public void addListener(FileSink listener) {
        first.addListener(listener);
        second.addListener(listener);
    }


    /**
     * Removal runs in reverse order of addListener.
     */
    public void removeListener(FileSink listener) {
        second.removeListener(listener);
        first.removeListener(listener);
    }

}
