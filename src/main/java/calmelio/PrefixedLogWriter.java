/*
 * Visits a menu structure and emits one line per action, prefixed by the names of all enclosing
 * menus. Formatter entries and separators are ignored, and subclasses decide where each line goes
 * through emit.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PrefixedLogWriter implements Sink {

	private final List prefixes = new ArrayList();
	
	private final KeyBindingRegistry formatter;

	public PrefixedLogWriter(KeyBindingRegistry formatter) {
		
		this.formatter = Preconditions.requireNonNull(formatter);
	}
	
	public final void accept(TextFormatter entry) { /* NOP */ }

	public final void accept(NamedValue action) {
		
		StringBuffer message = new StringBuffer();
		
		for (Iterator i = prefixes.iterator(); i.hasNext(); ) {
		
			String prefix = (String) i.next();
			
			message.append(prefix);
		}
		
		message.append(formatter.getActionName(action));
		
		emit(message.toString(), action);
	}

	public final void accept(Menu menu) {

		String prefix = new StringBuffer()
				.append(menu.getName())
				.append(" | ")
				.toString();
		
		prefixes.add(prefix);
		
		menu.apply(this);
		
		// Dropping the last prefix after menu.apply keeps the list matched to nesting depth. An
		// action in menu "Edit" inside "Main" reads "Main | Edit | " followed by its name.
		prefixes.remove(prefixes.size() - 1);
	}

	public final void accept(String separator) { /* NOP */ }
	
	protected abstract void emit(String message, NamedValue action);
}
