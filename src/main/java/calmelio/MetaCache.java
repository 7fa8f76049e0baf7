/*
 * Represents the cache folder of one repository revision: "r<revision>" under the storage folder,
 * with a "hashes" subfolder and a PathFileMap listing which cache files cover a repository path.
 * forEachHash and latestTime both walk the files listed for a path with one FmiCacheReader each,
 * advancing progress per file; readHash combines a stored int hash with the latest time. lock and
 * unlock give callers exclusive use of the instance and must be paired; they are not reentrant.
 */
package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Collection;

/**
 * Cache folder of one revision with its hashes.
 */
final class MetaCache
{
    private static final Logger2 LOG = ProviderRegistry.lookup("sm.meta.cache");
    private final int revision;
    private final File revisionDir;
    private final File hashesDir;
    private final PathFileMap hashStore;
    private boolean locked;

    public MetaCache(int revision, File repositoryStorageDir)
    {
        this.revision = revision;
        // Revision 42 under /store gives /store/r42 and /store/r42/hashes.
        this.revisionDir = new File(repositoryStorageDir, "r" + revision);
        this.hashesDir = new File(this.revisionDir, "hashes");
        this.hashStore = new PathFileMap(this.revisionDir);
    }

    public final int getRevision()
    {
        return this.revision;
    }

    public final File getRevisionDir()
    {
        return this.revisionDir;
    }

    public final void forEachHash(RepositoryPath path, ReceiverRegistry receiver, DoubleListener lm) throws IOException
    {
        Collection files = this.hashStore.getFilesFor(path);
        ProgressIterator files$ = new ProgressIterator(files, lm);
        while (files$.hasNext())
        {
            File file = (File) files$.next();
            FmiCacheReader reader = new FmiCacheReader(file, files$);
            try
            {
                TagSet match;

                // findBelow is called until it returns null, and each TagSet found is handed to
                // the receiver; the finally block closes the reader even if register throws.
                for (match = reader.findBelow(path); match != null; match = reader.findBelow(path))
                {
                    receiver.register(match, lm);
                }
            }
            finally
            {
                reader.close();
            }
        }
    }

    public final TempFileWriter openWriter(NodeFilter inclusions, RepositoryPath top)
    {
        return new TempFileWriter(this.hashStore, this.hashesDir, inclusions, top);
    }

    /**
     * Returns null when no hash is stored for the path; otherwise the latest-time scan reports
     * into the 0.1 to 1.0 share of lm.
     */
    public final CacheStamp readHash(RepositoryPath path, DoubleListener lm) throws IOException
    {
        KeyedIntFile hashes = new KeyedIntFile(this.hashesDir);

        Integer hash = hashes.lookupValue(path);
        if (hash == null)
        {
            LOG.debug("No hash found for " + path);
            return null;
        }
        else
        {
            long maxCommitTimestamp = this.latestTime(path, SubProgress.forFraction(lm, 0.1, 1.0));
            return new CacheStamp(maxCommitTimestamp, hash);
        }
    }

    public final long latestTime(RepositoryPath path, DoubleListener lm) throws IOException
    {
        // Starting at 0 means a path with no cache files yields 0, logged as the epoch date.
        long max = 0;

        Collection files = this.hashStore.getFilesFor(path);
        ProgressIterator files$ = new ProgressIterator(files, lm);
        while (files$.hasNext())
        {
            File file = (File) files$.next();
            FmiCacheReader reader = new FmiCacheReader(file, files$);
            try
            {
                max = Math.max(max, reader.latestTime(path));
            }
            finally
            {
                reader.close();
            }
        }

        LOG.debug("Latest time for " + path + ": " + new Date(max).toString());

        return max;
    }

    public final synchronized void lock()
    {
        while (this.locked)
        {
            if (LOG.isDebugEnabled())
            {
                LOG.debug("Cache (" + this.revisionDir.getName() + "/" + this.hashesDir.getName() + ") locked - waiting");
            }

            // An interrupt is swallowed and the loop waits again, so only unlock ends the wait and
            // the interrupt status is lost.
            try
            {
                this.wait();
            }
            catch (InterruptedException e)
            {
            }
        }

        this.locked = true;
    }

    public final void unlock()
    {
        synchronized (this)
        {
            // Unlocking an unlocked cache fails this check; notifyAll wakes every waiter, and each
            // re-tests the flag so only one takes the lock.
            Preconditions.check(this.locked, "");
            this.locked = false;
            this.notifyAll();

            if (LOG.isDebugEnabled())
            {
                LOG.debug("Unlocked cache (" + this.revisionDir.getName() + "/" + this.hashesDir.getName() + ")");
            }
        }
    }
}
