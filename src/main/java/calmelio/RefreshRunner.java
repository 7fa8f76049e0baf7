/*
 * Updates a meta cache for a repository directory by running version-control commands through a
 * sync engine. fullRefresh runs an rlog over the whole directory and stores the history digest as
 * pending names. fastRefresh reads the cache's stamp, asks history for what changed since then and
 * runs a flat rlog only on changed directories, falling back to fullRefresh when the stamp is
 * missing or over a year old, history fails or the directory refresh throws. Cache reads and
 * writes happen between lock and unlock, and each step gets its own slice of the caller's progress
 * range.
 */
package calmelio;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * Refreshes the cached meta data of a repository directory, either completely
 * with 'cvs rlog' or only for the directories reported by 'cvs history'.
 */
final class RefreshRunner
{
    private static final Logger2 LOG = ProviderRegistry
     .lookup("sm.meta.refresh");
    private final Collection files;
    private final FileSyncContext engine;
    private final Selectable monitor;
    private final ConnectionLog progress;
    private final OutputSink cache;

    public RefreshRunner(Collection files, FileSyncContext engine, Selectable monitor, ConnectionLog processor, OutputSink cache)
    {
        Preconditions.requireNonNull(engine);
        Preconditions.requireNonNull(monitor);
        Preconditions.requireNonNull(processor);
        Preconditions.requireNonNull(cache);
        // Copies the collection, so later changes by the caller are not seen.
        this.files = new ArrayList(files);
        this.engine = engine;
        this.monitor = monitor;
        this.progress = processor;
        this.cache = cache;
    }

    public final boolean fullRefresh(RepositoryPath path, MetaCache metaCache, DoubleListener listener)
    {
        Preconditions.requireNonNull(path);
        RefreshRunner.LOG.info("Full fresh for " + path);
        // The lock covers the rlog, the history query and writing, and is released in finally even
        // on failure.
        metaCache.lock();
        try {
            Collection collection = getFilesFor(path);
            RlogCommand command = new RlogCommand(collection, Collections
      .singletonList(RemotePath.parse(path.getPath())), true);
            try {
                HistoryDigest history;
                boolean flag;
                Stopwatch watch = new Stopwatch();
                TempFileWriter writer = metaCache.openWriter(new NegatedFilter(path), path);
                // The rlog takes the first 75% of progress; a failed run returns false without
                // querying history.
                if (!runCommand(command, path, writer, SubProgress.forFraction(listener,
          0.0D,
          0.75D))) {
      flag = false;
                } else {
                    // Reads the cache's latest time in the 75 to 80% slice and queries history
                    // since then in the rest; a failed history query still counts as success, only
                    // without pending names.
                    history = queryHistory(path, metaCache.latestTime(path, SubProgress.forFraction(listener, 0.75D,
          0.8D)), SubProgress.forFraction(listener, 0.8D,
          1.0D),
           monitor, progress);
                    if (history != null) {
                        writer.setPendingNames(history.getDigest());
                    }
                    flag = true;
                }
                StringBuffer log = new StringBuffer();
                log.append("Full refresh took ");
                log.append(watch.elapsedMillis());
                log.append("ms");
                RefreshRunner.LOG.debug(log.toString());
      return flag;
            } catch (IOException ioExc) {
                // An IOException from the writer or the command ends the refresh with false.
                return false;
            }
        } finally {
            metaCache.unlock();
        }
    }

    /**
     * Refreshes only the directories reported as changed by 'cvs history',
     * falling back to a full refresh where that is not possible.
     */
    public final boolean fastRefresh(RepositoryPath path, MetaCache metaCache, DoubleListener listener)
    {
        Preconditions.requireNonNull(path);
        RefreshRunner.LOG.info("Fast refresh for " + path);
        CacheStamp stamp = null;
        metaCache.lock();
        try {
            // Only the stamp read is locked; the history query below runs without the lock.
            stamp = metaCache.readHash(path, SubProgress.forFraction(listener, 0.00D, 0.05D));
        }catch (IOException ioe){
            RefreshRunner.LOG.error("", ioe);
        } finally {
            metaCache.unlock();
        }
        if (stamp == null) {
            RefreshRunner.LOG.debug("No timestamp found");
      return fullRefresh(path, metaCache, SubProgress.forFraction(listener, 0.050D, 1.00D));
        }
        long timestamp = stamp.getTimestamp();
        // 31536000000 ms is 365 days; older stamps skip history and redo everything.
        if (timestamp < new Date().getTime() - 31536000000L) {
            RefreshRunner.LOG.debug("Timestamp too old");
      return fullRefresh(path, metaCache, SubProgress.forFraction(listener, 0.05D, 1.0D));
        }
        // History gets 5 to 25% and the refresh 25 to 100%; the fallback after a failed history
        // reuses the 25 to 100% slice.
        DoubleListener historyProgress = SubProgress.forFraction(listener, 0.050D, 0.250D);
        DoubleListener refreshProgress = SubProgress.forFraction(listener, 0.250D, 1.000D);
        HistoryDigest history = queryHistory(path, timestamp, historyProgress, monitor, progress);
        if (history == null) {
            RefreshRunner.LOG.info("'cvs history' was not successful; falling back to slow 'cvs rlog'");
      return fullRefresh(path, metaCache, refreshProgress);
        }
        int digest = stamp.getNumber();
        // Nothing changed when history saw no change at or after the stamp's time and its digest
        // equals the stored number; the bar is set full and no command runs.
        if (history.getLatestTime() < timestamp && history.getDigest() == digest) {
            RefreshRunner.LOG.debug("Cache is up-to-date.");
      refreshProgress.setValue(1.0D);
            return true;
        }
        List items = new ArrayList(history.getHashes());
        try {
            // Locked inside the try, so the inner finally unlocks before the catch starts a full
            // refresh, which takes the lock again.
            metaCache.lock();
            try {
                Stopwatch watch = new Stopwatch();
                boolean flag = refreshDirectories(items, history.getDigest(), path, metaCache, refreshProgress);
                StringBuffer log = new StringBuffer();
                log.append("Directory refresh needed ");
                log.append(watch.elapsedMillis());
                log.append("ms for ");
                log.append(items.size());
                log.append(" directories.");
                RefreshRunner.LOG.debug(log.toString());
      return flag;
            } finally {
                metaCache.unlock();
            }
        } catch (IOException ioExc) {
            RefreshRunner.LOG.debug(ioExc.getMessage(), ioExc);
            return fullRefresh(path, metaCache, refreshProgress);
        }
    }

    private HistoryDigest queryHistory(RepositoryPath path, long since,
        DoubleListener listener, Selectable selection, ConnectionLog refreshable) {
        String s;
        HistoryDigest history;
        QuietOutputHandler output;
        // Formats the start time in GMT with minute precision plus an explicit zero offset; since
        // 0 gives 1970-01-01 00:00 +0000.
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        fmt.setTimeZone(TimeZoneUtil.getGmtZone());
        s = fmt.format(new Date(since));
        s = s + " +0000";
        history = new HistoryDigest(since);
        output = new QuietOutputHandler(cache);
        FileSink observers = engine.getObservers();
        // The output handler listens only during this command and is removed in finally.
        observers.addListener(output);
        try {
            HistoryCommand command = new HistoryCommand(RemotePath.parse(path.getPath()), s, history);
            if (!engine.run(command, listener, selection, refreshable))
                return null;
            // A run that succeeds but leaves the digest incomplete also yields null, which callers
            // treat as a failed history.
            if (history.isComplete())
                return history;
            return null;
        }finally {
            observers.removeListener(output);
        }
    }

    private boolean refreshDirectories(List directories, int digest, RepositoryPath rootPath, MetaCache metaCache, DoubleListener listener) throws IOException
    {
        // No changed directories means nothing to fetch; pending names are left as they are.
        if (directories.isEmpty()) {
            return true;
        }
        List paths = new ArrayList(directories.size());
        for (Iterator i = directories.iterator(); i.hasNext();) {
            RepositoryPath directory = (RepositoryPath)i.next();
            paths.add(RemotePath.parse(directory.getPath()));
        }
        if (RefreshRunner.LOG.isDebugEnabled()) {
            RefreshRunner.LOG.debug("Flat rlog for");
            for (Iterator i = paths.iterator(); i.hasNext();) {
                RemotePath remotePath = (RemotePath)i.next();
                StringBuffer log = new StringBuffer();
                log.append(" ");
                log.append(remotePath);
                RefreshRunner.LOG.debug(log.toString());
            }
        }
        // The writer gets a filter built from the changed directories; the rlog lists no files and
        // passes false as its last flag, unlike the full refresh.
        TempFileWriter writer = metaCache.openWriter(new ExcludedNamesFilter(directories), rootPath);
        if (!runCommand(new RlogCommand(Collections.EMPTY_LIST, paths, false), rootPath, writer, listener))
            return false;
        // Pending names are set only after the rlog succeeded.
        writer.setPendingNames(digest);
        return true;
    }

    private boolean runCommand(RlogCommand command, RepositoryPath path, TempFileWriter target, DoubleListener observer) throws IOException
    {
        RlogHandler handler = new RlogHandler(path, target);
        RefreshLogHandler logHandler = new RefreshLogHandler(cache, observer);
        FileSink observers = engine.getObservers();
        // Both handlers listen during the command; finally removes them in reverse order and
        // always calls finish on the rlog handler.
        observers.addListener(logHandler);
        observers.addListener(handler);
        try {
            // The command takes 90% of this step's progress and writing the collected data the
            // last 10%.
            if (!engine
      .run(command, SubProgress
       .forFraction(observer, 0.00D, 0.90D), monitor, progress)) {
                return false;
            }
            boolean flag = handler
      .tryWrite(SubProgress.forFraction(observer, 0.90D, 1.00D));
            if (flag)
                return true;
            return false;
        }finally {
            observers.removeListener(handler);
            observers.removeListener(logHandler);
            handler.finish();
        }
    }

    private Collection getFilesFor(RepositoryPath path)
    {
        List list;
        RemotePath remote;
        // Each stored file is re-rooted by its name under the directory's remote path.
        remote = RemotePath.parse(path.getPath());
        list = new ArrayList(files.size());
        for (Iterator i = files.iterator(); i.hasNext();) {
            RemoteFilePath file = (RemoteFilePath)i.next();
            list.add(RemoteFilePath.createRelative(remote, file.getName()));
        }
        return list;
    }
}
