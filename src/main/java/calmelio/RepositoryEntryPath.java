package calmelio;

/**
 * A remote path (either a directory or a file), which is relative to the
 * CVSROOT directory.
 *
 * A remote path is specified using '/' (forward slash) characters.
 */
public final class RepositoryEntryPath extends RepositoryPathBase
{
    public static RepositoryEntryPath fromString( String path ) {

        return new RepositoryEntryPath( CvsPathUtils.joinPaths( "/", path ) );
    }
    
    public static RepositoryEntryPath forRootAndPath( RepositoryPath root, String path) {

        // Joins with exactly one slash, e.g. root "mod" and "/dir/f" give "mod/dir/f" before
        // normalizing.
        return fromString( new StringBuffer( ).append(CvsPathUtils.ensureTrailingSlash(root.getPath())).append(CvsPathUtils.toRelativePath(path)).toString() );
    }

    private RepositoryEntryPath( String path )
    {
        super(path);
    }

    /**
     * Return this repository path relative to the given root. If the root
     * is the root path itself, this path is returned unchanged.
     *
     * @return the relative path or null if the given remote path is not a parent of this path.
     */
    public final RepositoryEntryPath relativeTo( RepositoryPath root )
    {
        Preconditions.requireNonNull( root );

        // The repository root is a parent of every path, so nothing is stripped.
        if( root.isRoot())
            return this;

        String thisPath = getPath();
        String rootPath = CvsPathUtils.ensureTrailingSlash(root.getPath());
        // Matched against root plus '/', so "/mod" itself and "/module/f" are not below "/mod" and
        // give null.
        if( !thisPath.startsWith( rootPath ))
            return null;

        // Keeps the leading slash: "/mod/dir/f" relative to "/mod" cuts at index 4, giving
        // "/dir/f".
        return new RepositoryEntryPath( thisPath.substring( rootPath.length() - 1 ) );
    }
}
