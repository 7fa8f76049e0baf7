/*
 * Keeps a group of selectable actions where toggleExclusive selects the given action and clears
 * the selection of every other member, like radio buttons.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

public final class ExclusiveActionGroup {
   private final List items = new ArrayList();

   public void addSelectable(SmartAction action) {
      Preconditions.check(action.isSelectable(), "");
      this.items.add(action);
   }

   /**
    * Returns true only when the action was not selected before; the other members are cleared
    * either way.
    */
   public boolean toggleExclusive(SmartAction action) {
      boolean changed;
      if (action.isSelected()) {
         changed = false;
      } else {
         action.setSelected(true);
         changed = true;
      }

      for (SmartAction item : (List<SmartAction>) this.items) {
         if (item != action) {
            item.setSelected(false);
         }
      }

      return changed;
   }
}
