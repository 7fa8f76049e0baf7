package calmelio;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Refreshes the panel once per finished selection change, skipping the intermediate events of a
 * drag.
 */
final class FileRowSelectionListener implements ListSelectionListener {
   private FileSelectionPanel list;

   FileRowSelectionListener(FileSelectionPanel list) {
      this.list = list;
   }

   public final void valueChanged(ListSelectionEvent event) {
      // Wait for final event if adjusting (drag select generates multiple
      // events).
      if (event.getValueIsAdjusting()) {
         return;
      }

      // Refresh from the new selection.
      FileSelectionPanel.refreshFromSelection(list);
   }
}
