package calmelio;

/**
 * File names as patches write them, turned into repository paths.
 */
final class EntryPaths
{
	private EntryPaths()
	{
	}

	/**
	 * A patch made on Windows separates with '\'; the path separates with '/'.
	 */
	static String pathOf(String name)
	{
		return name.replace('\\', '/');
	}
}
