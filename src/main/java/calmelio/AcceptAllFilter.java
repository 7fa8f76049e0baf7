package calmelio;

/**
 * Accepts all nodes.
 *
 */
public final class AcceptAllFilter
	implements RepoPathFilter
{
	/**
	 * Stateless shared instance; accept returns true for every node, including null.
	 */
	public static final RepoPathFilter INSTANCE = new AcceptAllFilter();

	/**
	 * Do not instanciate. Use {@link #INSTANCE} instead.
	 */
	private AcceptAllFilter()
	{
		// empty
	}

	/**
	 * {@inheritDoc}
	 */
	public final boolean accept(RepoPath node)
	{
		return true;
	}

} /* class AcceptAllFilter */
