/*
 * Forwards every table model change, of any kind, to the owner's table-changed handler without
 * inspecting the event.
 */
package calmelio;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

final class TableChangeListener
	implements TableModelListener
{
	private InsertEvent owner;

	TableChangeListener(InsertEvent owner)
	{
		this.owner = owner;
	}
	
	public final void tableChanged(TableModelEvent e)
	{
		InsertEvent.onTableChanged(this.owner);
	}

} /* class TableChangeListener */
