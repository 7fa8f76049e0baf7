/*
 * Hides the search field's hint while the field has focus and shows it again on a permanent focus
 * loss; a temporary loss leaves the hint hidden.
 */
package calmelio;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

final class OwnerFocusListener
	implements FocusListener
{
	private SearchField owner;

	OwnerFocusListener(SearchField searchField)
	{
		this.owner = searchField;
	}

	public final void focusGained(FocusEvent e)
	{
		SearchField.setHintSuppressed(this.owner, true);
		SearchField.refreshHint(this.owner);
	}

	public final void focusLost(FocusEvent e)
	{
		if  ( e.isTemporary() )
		{
			return;
		}

		SearchField.setHintSuppressed(this.owner, false);
		SearchField.refreshHint(this.owner);
	}

} /* class OwnerFocusListener */
