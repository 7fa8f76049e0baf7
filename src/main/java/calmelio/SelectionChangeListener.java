/*
 * Tells the owner about list selection changes, skipping events that are still adjusting, so that
 * a drag yields a notification only once it settles.
 */
package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

final class SelectionChangeListener
	implements ListSelectionListener
{
	private InsertEvent owner;

	SelectionChangeListener(InsertEvent owner)
	{
		this.owner = owner;
	}

	public final void valueChanged(ListSelectionEvent e)
	{
		if  (e.getValueIsAdjusting())
		{
			return;
		}

		InsertEvent.onSelectionChanged(this.owner);
	}

} /* class SelectionChangeListener */
