package calmelio;

/**
 * Splits a repository path into its names: "/a/b" gives [a, b] and the root "/" gives none.
 */
public final class PathSegments
{
	public static String[] segments(RepositoryPath path)
	{
		return path.isRoot() ? new String[0] : path.getPath().substring(1).split("/");
	}

	private PathSegments()
	{
	}
}
