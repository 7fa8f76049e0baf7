package calmelio;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes the entries of one meta-cache refresh into temporary files beside the cache files. On
 * commit the old entries that the filter keeps are copied in and the temporary files replace the
 * cache files.
 */
final class TempFileWriter
{
    private static final Logger2 LOG = ProviderRegistry.lookup("sm.meta.cache");
    private final PathFileMap store;
    private final File hashesFile;
    private final NodeFilter inclusions;
    private final RepositoryPath top;
    /** Cache file to the writer of its temporary file. */
    private final Map writers = new HashMap();

    public TempFileWriter(PathFileMap store, File hashesFile, NodeFilter inclusions, RepositoryPath top)
    {
        this.store = Preconditions.requireNonNull(store);
        this.hashesFile = Preconditions.requireNonNull(hashesFile);
        this.inclusions = Preconditions.requireNonNull(inclusions);
        this.top = Preconditions.requireNonNull(top);
    }

    public final void write(TagSet entry) throws IOException
    {
        writerFor(store.getFile(entry.getRoot())).writeEntry(entry);
    }

    /**
     * Copies the old entries of the files below the top path that the filter accepts, then moves
     * each temporary file over its cache file.
     */
    public final void commit(DoubleListener progress) throws IOException
    {
        Collection old = store.getFilesFor(top);
        for (ProgressIterator files = new ProgressIterator(old, progress); files.hasNext();) {
            File file = (File) files.next();
            CacheWriter writer = writerFor(file);
            FmiCacheReader reader = new FmiCacheReader(file, files);
            try {
                for (TagSet entry = reader.findBelow(RepositoryPath.ROOT); entry != null; entry = reader.findBelow(RepositoryPath.ROOT)) {
                    if (inclusions.accepts(entry.getRoot())) {
                        writer.writeEntry(entry);
                    }
                }
            }
            finally {
                reader.close();
            }
        }
        for (Iterator i = writers.entrySet().iterator(); i.hasNext();) {
            Map.Entry e = (Map.Entry) i.next();
            File target = (File) e.getKey();
            CacheWriter writer = (CacheWriter) e.getValue();
            writer.close();
            FileUtils.deleteFile(target);
            if (!writer.getFile().renameTo(target)) {
                throw new IOException("Could not replace " + target);
            }
            i.remove();
        }
    }

    /**
     * Drops the temporary files that were not committed.
     */
    public final void discard()
    {
        for (Iterator i = writers.values().iterator(); i.hasNext();) {
            CacheWriter writer = (CacheWriter) i.next();
            try {
                writer.close();
                FileUtils.deleteFile(writer.getFile());
            }
            catch (IOException e) {
                LOG.warn(e.getMessage(), e);
            }
        }
        writers.clear();
    }

    /**
     * Stores the digest of the latest history entries for the top path, which the next fast
     * refresh compares.
     */
    public final void setPendingNames(int digest) throws IOException
    {
        hashesFile.getParentFile().mkdirs();
        new KeyedIntFile(hashesFile).storeValue(top, digest);
    }

    private CacheWriter writerFor(File target) throws IOException
    {
        CacheWriter writer = (CacheWriter) writers.get(target);
        if (writer == null) {
            target.getParentFile().mkdirs();
            writer = new CacheWriter(File.createTempFile("_writing_", ".tmp", target.getParentFile()));
            writers.put(target, writer);
        }
        return writer;
    }
}
