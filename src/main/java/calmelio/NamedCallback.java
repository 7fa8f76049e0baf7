package calmelio;

/**
 * Pairs a display name with a DiffLineKind.
 */
final class NamedCallback
{
	private final String       name;
	private final DiffLineKind callback;

	NamedCallback(final String name1, final DiffLineKind callback1)
	{
		this.name     = name1;
		this.callback = callback1;
	}

	/**
	 * item must be non-null.
	 */
	static DiffLineKind getCallback(final NamedCallback item)
	{
		return item.callback;
	}

	static String getName(final NamedCallback item)
	{
		return item.name;
	}
}
// END OF FILE
