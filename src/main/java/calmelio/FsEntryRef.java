/*
 * Immutable value that pairs a repository path with an optional entry line and flags for directory
 * and recursive. Three factories fix the combinations: a file path with its entry and a recursive
 * flag chosen by the caller; a bare file path that is recursive and has no entry; and a remote
 * directory that is recursive, has no entry and is marked as a directory.
 */
package calmelio;

final class FsEntryRef
{
    private final RepoPath fsEntry;
    private final EntryLine entry;
    private final boolean directory;
    private final boolean recursive;


    public static FsEntryRef create(
            RemoteFilePath fsEntry, EntryLine entry, boolean recursive)
    {
        ValidationChecks.checkNotNull(fsEntry);
        ValidationChecks.checkNotNull(entry);
        return new FsEntryRef(fsEntry, recursive, entry, false);
    }

    public static FsEntryRef create(RemoteFilePath localEntry)
    {
        ValidationChecks.checkNotNull(localEntry);
        return new FsEntryRef(localEntry, true, null, false);
    }

    public static FsEntryRef create(RemotePath remoteDirectory)
    {
        ValidationChecks.checkNotNull(remoteDirectory);
        return new FsEntryRef(remoteDirectory, true, null, true);
    }

    /**
     * The argument order is path, recursive, entry, directory, unlike the first factory's path,
     * entry, recursive; entry may be null, the path may not.
     */
    private FsEntryRef(
            RepoPath fsEntry, boolean recursive, EntryLine entry,
            boolean directory)
    {
        ValidationChecks.checkNotNull(fsEntry);
        this.fsEntry = fsEntry;
        this.recursive = recursive;
        this.entry = entry;
        this.directory = directory;
    }

    @Override
    public final String toString()
    {
        // For a directory path p with no entry this builds fsEntry='p/', entry=null, because
        // appending a null String writes the text null.
        StringBuffer buf = new StringBuffer(50);
        buf.append("fsEntry='");
        buf.append(fsEntry.toString());
        if(directory)
        {
            buf.append('/');
        }
        buf.append("', entry=");
        if(entry != null)
        {
            buf.append("'");
            buf.append(entry);
            buf.append("'");
        }
        else
        {
            buf.append((String) null);
        }
        return buf.toString();
    }

    public final boolean isDirectory()
    {
        return directory;
    }

    public final EntryLine getEntry()
    {
        return entry;
    }

    public final RepoPath getFsEntry()
    {
        return fsEntry;
    }

    public final boolean isRecursive()
    {
        return recursive;
    }
}
