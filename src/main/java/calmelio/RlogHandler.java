package calmelio;

import java.io.IOException;

/**
 * Handles the entries of an rlog command and writes them to a sink.
 */
final class RlogHandler implements ObjectReceiver
{
    /**
     * Logger for this class.
     */
    private static final Logger2 log = ProviderRegistry
        .lookup("sm.fmi.rlog");
    /**
     * The persistence access.
     */
    private final TempFileWriter sink;
    /**
     * The base directory identifying the repository being synchronized.
     */
    private final RepositoryPath filter;
    /**
     * Whether some write failure happened.
     */
    private boolean failed;

    /**
     * Creates a new handler.
     *
     * @param filter
     *            The client-relative base directory for handling files.
     * @param sink
     *            The sink to write the entries to.
     */
    public RlogHandler(RepositoryPath filter, TempFileWriter sink)
    {
        this.sink = Preconditions.requireNonNull(sink);
        this.filter = Preconditions.requireNonNull(filter);
    }

    /**
     * Receives the next log entry.
     *
     * @param o
     *            The next log entry.
     */
    @Override
    public void accept(Object o)
    {
        // Every received object must be a RevisionMap, or the cast throws ClassCastException.
        final RevisionMap c = (RevisionMap) o;
        final RepositoryEntryPath kf = RepositoryEntryPath
            .fromString(c.getSource().getPath());
        // check consistency
        if (filter.startsWith(kf))
        {
            if (log.isDebugEnabled())
            {
                log.debug("Got rlog info for " + kf);
            }
            try
            {
                sink.write(TagSet.fromSource(kf, c));
            }
            catch (final IOException e)
            {
                // The failure is remembered so tryWrite refuses to commit. Later entries are still
                // written to the sink.
                failed = true;
                log.error(e.getMessage(), e);
            }
        }
        else
        {
            log.warn(kf.getPath() + " not within " + filter.getPath());
        }
    }

    /**
     * Tries to write the output to the persistent store.
     *
     * @param rlog The data to commit.
     *
     * @throws IOException If some IO problem occurs.
     *
     * @return {@code true} if the data was committed, {@code false} if
     *         writing an entry failed before.
     */
    public boolean tryWrite(DoubleListener rlog) throws IOException
    {
        // After any failed write nothing is committed and false is returned. The caller still owns
        // cleanup through finish.
        if (failed)
        {
            return false;
        }
        sink.commit(rlog);
        return true;
    }

    /**
     * Discards the data of the sink.
     */
    public void finish()
    {
        // Discards the sink data whether or not a commit happened before.
        sink.discard();
    }
}
