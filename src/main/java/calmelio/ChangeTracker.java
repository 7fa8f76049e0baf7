/*
 * Visitor over a menu's entries that decides which items to drop; commit then removes them from
 * the container menu's item list. An item seen while active (from the start, or right after
 * another item) is queued. The first item after a value, a string or a non-empty submenu is only
 * held as pendingChange, and the next such entry clears that hold. An empty submenu queues the
 * container items that open it.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects entries of a menu that are removed from it when {@link #commit()} is called.
 */
final class ChangeTracker implements Sink
{
	private final List pending;
	private boolean active;
	private TextFormatter pendingChange;
	private Menu container;


	ChangeTracker(Menu menu)
	{
		container = menu;
		pending = new ArrayList();
		active = true;
	}


	public void accept(NamedValue value)
	{
		active = false;
		pendingChange = null;
	}


	public void accept(TextFormatter item)
	{
		if (active)
			pending.add(item);
		else
			pendingChange = item;
		active = true;
	}


	public void accept(Menu menu)
	{
		if (menu.size() > 0)
		{
			active = false;
			pendingChange = null;
		}
		else
		{
			for (Iterator iterator = Menu.itemsOf(container).iterator(); iterator.hasNext();)
			{
				TextFormatter item;

				if ((item = (TextFormatter)iterator.next()) instanceof SubMenuItem && ((SubMenuItem)item).getSubMenu() == menu)
					pending.add(item);
			}
		}
	}


	public void accept(String value)
	{
		active = false;
		pendingChange = null;
	}


	public void commit()
	{
		Menu.itemsOf(container).removeAll(pending);
		if (pendingChange != null)
			Menu.itemsOf(container).remove(pendingChange);
	}
}
