package calmelio;

import java.io.File;

/**
 * Local file paths relative to a directory.
 */
public final class PathUtil
{
	/**
	 * The path of file below directory with '/' separators, e.g. "a/b.txt", "" for the directory
	 * itself, or null when file is not below it.
	 */
	public static String relativize(File directory, File file)
	{
		final String dir = directory.getAbsolutePath();
		final String path = file.getAbsolutePath();
		if (path.equals(dir))
			return "";
		final String prefix = dir.endsWith(File.separator) ? dir : dir + File.separator;
		if (!path.startsWith(prefix))
			return null;
		return path.substring(prefix.length()).replace(File.separatorChar, '/');
	}

	private PathUtil()
	{
	}
}
