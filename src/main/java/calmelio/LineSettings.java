package calmelio;

import java.io.IOException;

/**
 * Converts between the paths of a command's responses and requests and the repository below the
 * server's root directory, e.g. "/cvs".
 */
public final class LineSettings
{
    private final String rootPath;

    public LineSettings(String rootPath)
    {
        ValidationChecks.checkNotNull(rootPath);
        this.rootPath = CvsPathUtils.stripTrailingSlash(rootPath);
    }

    /**
     * The root directory itself, for commands that name modules: "/cvs".
     */
    public final String getOption()
    {
        return rootPath;
    }

    /**
     * A directory below the root, e.g. "mod" gives "/cvs/mod".
     */
    public final String getOption(String name)
    {
        return rootPath + "/" + CvsPathUtils.toRelativePath(name);
    }

    /**
     * The repository directory of a local directory as its CVS/Repository names it; a relative
     * name is taken below the root.
     */
    public final String getOption(RemotePath directory, OutputEncoding entries) throws IOException
    {
        String repository = CvsPathUtils.stripTrailingSlash(entries.getRepository(directory));
        return repository.startsWith("/") ? repository : getOption(repository);
    }

    /**
     * The repository directory of the working copy's top directory, below the root, e.g. "/mod".
     */
    public final RemotePath rootFor(OutputEncoding entries) throws IOException
    {
        return RemotePath.parse(CvsPathUtils.toAbsolutePath(normalizeName(getOption(RemotePath.ROOT, entries))));
    }

    /**
     * The local directory of a response's pathname: "dir/sub/" gives "/dir/sub", "./" the root.
     */
    public final RemotePath resolveRemote(String pathname)
    {
        String path = CvsPathUtils.stripTrailingSlash(pathname);
        return CvsPaths.toDirectory(path.startsWith("./") ? path.substring(2) : path);
    }

    /**
     * The local file of a response: its directory from the pathname and its name from the last
     * part of the repository file, e.g. "dir/" and "/cvs/mod/dir/a.txt" give "/dir/a.txt".
     */
    public final RemoteFilePath resolveFile(String pathname, String repository)
    {
        String name = repository.substring(repository.lastIndexOf('/') + 1);
        return RemoteFilePath.createRelative(resolveRemote(pathname), name);
    }

    /**
     * A repository directory as CVS/Repository holds it, relative to the root and without a
     * trailing slash: "/cvs/mod/dir/" gives "mod/dir".
     */
    public final String normalizeName(String repository)
    {
        String name = CvsPathUtils.stripTrailingSlash(repository);
        if (name.startsWith(rootPath + "/"))
        {
            return name.substring(rootPath.length() + 1);
        }
        return name.equals(rootPath) ? "." : name;
    }
}
