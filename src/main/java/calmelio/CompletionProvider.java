package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Delivers the completion hints for a word being typed: the candidates whose text starts with it,
 * in alphabetical order.
 */
public abstract class CompletionProvider
{
	/** The words that can be completed. */
	protected abstract Set candidates();

	public List complete(final String prefix)
	{
		final List hints = new ArrayList();
		for (final Iterator it = candidates().iterator(); it.hasNext();)
		{
			final String word = it.next().toString();
			if (word.startsWith(prefix))
				hints.add(word);
		}
		Collections.sort(hints);
		return hints;
	}
}
