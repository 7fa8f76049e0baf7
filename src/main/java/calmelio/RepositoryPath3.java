package calmelio;

/**
 * Remote file path; the directory counterpart is RemotePath. Like every RepoPath it starts with
 * '/', for example "/src/Main.java".
 */
public final class RepositoryPath3 extends RepoPath
{
    /**
     * A path without a leading slash gets one, so "a/b.txt" and "/a/b.txt" give the same file.
     */
    public static RepositoryPath3 create(String path)
    {
        return new RepositoryPath3(path.startsWith("/") ? path : "/" + path);
    }

    /**
     * The file named name inside the directory parent, e.g. "/a" and "b.txt" give "/a/b.txt".
     */
    public static RepositoryPath3 createRelative(RemotePath parent, String name)
    {
        return new RepositoryPath3(CvsPathUtils.joinPaths(parent.getPath(), name));
    }

    private RepositoryPath3(String path)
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
