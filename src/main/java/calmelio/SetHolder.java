/*
 * Completion provider whose candidates are the given set, returned as is; the store argument is
 * not kept.
 */
package calmelio;

import java.util.Set;

final class SetHolder extends CompletionProvider
{
	private Set set;

	SetHolder( final LogMessageFactory store, final Set set )
	{
		this.set = set;
	}

	protected final Set candidates()
	{
		return this.set;
	}
}
