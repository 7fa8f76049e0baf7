/*
 * Maps NamedValue action ids to KeyStrokes, seeded from a defaults map. apply copies a bound
 * stroke onto a SmartAction. The map returned by asMap is the live backing map, so changes made
 * through it or through setStroke show up in later apply calls.
 */
package calmelio;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.KeyStroke;

public final class KeyBindingMap {

   private final Map bindings = new HashMap();


   public KeyBindingMap(final Map defaultBindings) {
      Iterator iter = defaultBindings.keySet().iterator();
      while (iter.hasNext()) {
         NamedValue name = (NamedValue) iter.next();
         if (!bindings.containsKey(name)) {
            bindings.put(name, defaultBindings.get(name));
         }
      }
   }


   public final void apply(final SmartAction action) {
      NamedValue id = action.getId();
      // Actions must carry an id; one without an id is a programming error and is reported with
      // its debug string.
      if (id == null) {
         throw new AppRuntimeException("action-id expected: " +
                 DebugStrings.toDebugString(action));
      }
      // Unbound ids leave the action's stroke untouched. An id bound to null sets a null stroke,
      // which is how setStroke(id, null) differs from having no entry.
      if (!bindings.containsKey(id)) {
         return;
      }

      action.setKeyStroke((KeyStroke) bindings.get(id));
   }


	final Map asMap() {
	   return bindings;
   }

   
	public final KeyStroke getStroke(NamedValue id) {
	   Preconditions.requireNonNull(id);
	   return (KeyStroke) bindings.get(id);
   }


	public final void setStroke(NamedValue id, KeyStroke stroke) {
	   Preconditions.requireNonNull(id);
	   bindings.put(id, stroke);
   }

}
