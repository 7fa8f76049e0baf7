package calmelio;

/**
 * Collects the entries of a listing.
 */
final class ListingCollector implements EntryLineProcessor {
    /** The counter. */
    private DirtyFileCounter counter;

    /**
     * Constructs a new collector.
     * @param counter the counter to notify about the contents
     */
    ListingCollector(final DirtyFileCounter counter) {
        this.counter = counter;
    }

    /** {@inheritDoc}. */
    public final void process(final RemoteFilePath path, final EntryLine entry, final boolean refresh) {
        // Every processed path goes into the counter's pending collection. entry and refresh are
        // not used.
        DirtyFileCounter.getPending(counter).add(path);
    }
}
