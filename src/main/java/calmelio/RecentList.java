/*
 * Keeps recently used strings newest first, moving a repeated entry to the front and trimming
 * older ones on each push. Blank pushes are stored as null, which getItems filters out but
 * getFirst can return.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class RecentList {

	private final List items = new ArrayList();

	public final String getFirst() {
		
		return items.isEmpty() ? 
				null
				:
				(String) items.get(0);
	}

	/*
	 *	Returns an unmodifiable copy of this list 
	 *	that does not contain any null items.
	 */
	public final List getItems() {
		
		List clean = new ArrayList(items);
		
		for (Iterator i = clean.iterator(); i.hasNext();) {
			
			String item = (String) i.next();
			
			if (item == null) {
				
				i.remove();
			}
		}
		
		return Collections.unmodifiableList(clean);
	}

	/**
	 *	Pushes an item onto this recent list.
	 */
	public final void push(String item, int maxLength) {

		item = StringUtils.trimToNull(item);

		items.remove(item);

		// Keeps the first maxLength existing items before the new one goes in front: with
		// maxLength 2 and [a, b, c, d], pushing x gives [x, a, b].
		for (Iterator i = items.iterator(); i.hasNext();) {
			
			i.next();

			maxLength--;
			
			if (maxLength < 0) {
				
				i.remove();
			}
		}

		items.add(0, item);
	}
	
	public final void saveTo(String ID, SettingsWriter writer) {
		
		writer.writeCollection(ID, items, BasicTypes.STRING);
	}
	
	public final void storeTo(String ID, SafePropertyReader reader) 
			throws CvsException4 {
		
		reader.getCollection(ID, items, BasicTypes.STRING);
	}
}
