package calmelio;

import java.util.MissingResourceException;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Central place for tag browser icons.
 *
 */
public final class TagBrowserIcons
{
	/**
	 * Loaded during class initialization; a missing image ends the process before the class
	 * becomes usable.
	 */
	private static final Icon recursiveIcon = loadIcon("recursive.png");

	/**
	 * Returns the icon for recursive tags.
	 *
	 * @return recursive icon
	 */
	public static Icon getRecursiveIcon()
	{
		return recursiveIcon;
	}

	private static ImageIcon loadIcon(final String fileName)
	{
		try
		{
			return ComponentUtils.loadIcon(new StringBuffer().append("/images/vcs/tagbrowser/").append(fileName).toString());
		}
		catch (MissingResourceException e)
		{
			Preconditions.logError("Exception occurred", e);
			System.exit(1);
		}
		return null;//never-return
	}
}
