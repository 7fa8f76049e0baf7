package calmelio;

/**
 * Static helpers for remote directory paths.
 */
public final class CvsPaths
{
    public static boolean isRootDirectory(RemotePath path)
    {
        return RemotePath.ROOT.equals(path);
    }

    /**
     * A directory name as the server prints it, e.g. "src/main" gives "/src/main"; "." and ""
     * give the root.
     */
    public static RemotePath toDirectory(String name)
    {
        if (name.equals(".") || name.length() == 0)
        {
            return RemotePath.ROOT;
        }
        return RemotePath.parse(CvsPathUtils.toAbsolutePath(name));
    }

    /**
     * The deepest directory that holds both, e.g. "/a/b/c" and "/a/bx" give "/a".
     */
    public static RemotePath commonAncestor(RemotePath first, RemotePath second)
    {
        RemotePath ancestor = first;
        while (!isRootDirectory(ancestor) && !isBelowOrSame(second, ancestor))
        {
            ancestor = ancestor.getParent();
        }
        return ancestor;
    }

    private static boolean isBelowOrSame(RemotePath path, RemotePath directory)
    {
        return path.equals(directory) || path.getPath().startsWith(directory.getPath() + "/");
    }

    private CvsPaths()
    {
    }
}
