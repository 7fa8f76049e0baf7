package calmelio;

import java.io.File;

/**
 * Maps repository paths to the local files below a root directory and back. The root itself is
 * the path "/".
 */
public final class LocalFileLocator implements FileLocator
{
    private final File root;

    public LocalFileLocator(File root)
    {
        ValidationChecks.checkNotNull(root);
        this.root = root;
    }

    public File getRoot()
    {
        return root;
    }

    /**
     * "/a/b.txt" gives the file a/b.txt below the root; "/" gives the root.
     */
    public final File locate(RepoPath path)
    {
        return resolve(path.getPath());
    }

    /**
     * Resolves a path relative to the root; a leading slash is allowed.
     */
    public final File resolve(String path)
    {
        String relative = CvsPathUtils.toRelativePath(path);
        return relative.length() == 0 ? root : new File(root, relative);
    }

    public final RemotePath toRemotePath(File directory)
    {
        return RemotePath.parse(relativePath(directory));
    }

    public final RemoteFilePath toRepositoryPath(File file)
    {
        return RemoteFilePath.create(relativePath(file));
    }

    /**
     * The path of file below the root with '/' separators, e.g. "/a/b.txt", or "/" for the root.
     */
    private String relativePath(File file)
    {
        String rootPath = root.getAbsolutePath();
        String filePath = file.getAbsolutePath();
        if (filePath.equals(rootPath))
        {
            return "/";
        }
        String prefix = rootPath.endsWith(File.separator) ? rootPath : rootPath + File.separator;
        if (!filePath.startsWith(prefix))
        {
            throw new IllegalArgumentException("File " + file + " is not below " + root);
        }
        return "/" + filePath.substring(prefix.length()).replace(File.separatorChar, '/');
    }
}
