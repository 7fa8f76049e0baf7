package calmelio;

/**
 * Pairs a display name with a FileStatus5.
 */
final class NamedCallback
{
	private final String       name;
	private final FileStatus5 callback;

	NamedCallback(final String name1, final FileStatus5 callback1)
	{
		this.name     = name1;
		this.callback = callback1;
	}

	/**
	 * item must be non-null.
	 */
	static FileStatus5 getCallback(final NamedCallback item)
	{
		return item.callback;
	}

	static String getName(final NamedCallback item)
	{
		return item.name;
	}
}
// END OF FILE
