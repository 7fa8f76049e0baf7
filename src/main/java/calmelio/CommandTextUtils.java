/*
 * Static helpers for building command text: take the rest of a string after a marker, replace a
 * blank commit message with a default, list node paths separated by spaces with a cap, and turn
 * blank strings into null.
 */
package calmelio;

import java.util.Collection;
import java.util.Iterator;

public final class CommandTextUtils
{
	public static String substringAfter(final String source, final String search)
	{
		final int index;

		// When the marker is absent the result is null. Otherwise the text after the first
		// occurrence is returned, so ("a=b=c", "=") gives "b=c".
		if((index = source.indexOf(search)) < 0)
		{
			return null;
		}

		return source.substring(index + search.length());
	}

	public static String getMessageOrDefault(String message)
	{
		if(message != null)
		{
			message = message.trim();
		}

		if((message == null) || (message.length() == 0))
		{
			message = "no message";
		}

		return message;
	}

	public static void appendNames(final Collection nodes, final StringBuffer buffer)
	{
		int nodeCount;
		RepoPath node;

		nodeCount = 0;

		for(final Iterator it = nodes.iterator(); it.hasNext();)
		{
			node = (RepoPath)it.next();

			if(nodeCount > 0)
			{
				buffer.append(' ');
			}

			// This check runs after the space is added. With 22 or more nodes, the first 21 names
			// are written and then " ..."; with exactly 21 nodes no ellipsis appears.
			if(nodeCount > 20)
			{
				buffer.append("...");
				return;
			}

			++nodeCount;
			buffer.append(CvsPathUtils.normalizeEntryPath(node, true));
		}
	}

	public static String trimToNull(final String value)
	{
		String result;

		if(value == null)
		{
			return null;
		}

		if((result = value.trim()).length() == 0)
		{
			return null;
		}

		return result;
	}
}
