package calmelio;

/**
 * Remote file path; the directory counterpart is RemotePath. Like every RepoPath it starts with
 * '/', for example "/src/Main.java".
 */
public final class RemoteFilePath extends RepoPath
{
    /**
     * A path without a leading slash gets one, so "a/b.txt" and "/a/b.txt" give the same file.
     */
    public static RemoteFilePath create(String path)
    {
        return new RemoteFilePath(path.startsWith("/") ? path : "/" + path);
    }

    /**
     * The file named name inside the directory parent, e.g. "/a" and "b.txt" give "/a/b.txt".
     */
    public static RemoteFilePath createRelative(RemotePath parent, String name)
    {
        return new RemoteFilePath(CvsPathUtils.joinPaths(parent.getPath(), name));
    }

    private RemoteFilePath(String path)
    {
        super(path);
    }

    /**
     * A repository path of this kind never denotes a directory.
     */
    public boolean isDirectory()
    {
        return false;
    }
}
