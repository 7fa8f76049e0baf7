package calmelio;

/**
 * Accepts all nodes.
 *
 */
public final class AcceptAllFilter
	implements NodeFilter2
{
	/**
	 * Stateless shared instance; accept returns true for every node, including null.
	 */
	public static final NodeFilter2 INSTANCE = new AcceptAllFilter();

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
