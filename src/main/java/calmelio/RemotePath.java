/*
 * Remote directory path built only through parse, resolve or ROOT. isDirectory always returns
 * true.
 */
package calmelio;

/**
 * Remote directory path; the root is "/".
 */
public final class RemotePath extends RepoPath
{
    public static final RemotePath ROOT = new RemotePath("/");

    public static RemotePath parse(String path)
    {
        // Paths of length 0 or 1, such as "/", keep their form, so the root slash is not stripped.
        if (path.length() > 1) {
            // Strip trailing '/'
            path = CvsPathUtils.stripTrailingSlash(path);
        }

        return new RemotePath(path);
    }

    public static RemotePath resolve(RemotePath parent, String child)
    {
        return new RemotePath(CvsPathUtils.joinPaths(parent.getPath(), child));
    }

    private RemotePath(String path)
    {
        super(path);
    }

    public boolean isDirectory()
    {
        return true;
    }
}
