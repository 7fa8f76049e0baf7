package calmelio;

import java.util.List;
import java.util.Map;

/**
 * Shows a freshly loaded list. The update tasks of a ListManager call it on the event thread.
 */
interface ListUpdater {
   /**
    * @param items the new items, empty to clear the list
    * @param properties the properties of the items, may be <code>null</code>
    */
   void update(List items, Map properties);
}
