/*
 * Maintains the dynamic tail of a window menu. Items present when the builder is created stay
 * fixed, and everything after them is rebuilt from the window tracker's list. Each window gets a
 * switch item followed by its sub-frames sorted by title, and the entry for the current window is
 * flagged. A disabled placeholder is added whenever nothing follows the fixed items.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

final class WindowMenuBuilder {
   private static final Logger2 log = ProviderRegistry.lookup("q.frame.windowMenu");
   private final JMenu menu;
   private final int fixedItemCount;
   private final BaseFrame currentWindow;
   private final WindowTracker windowList;

   public WindowMenuBuilder(JMenu menu, BaseFrame currentWindow) {
      this.menu = Preconditions.requireNonNull(menu);
      // Captured before the placeholder is added, so the placeholder counts as dynamic and is
      // removed on rebuild.
      this.fixedItemCount = menu.getItemCount();
      this.currentWindow = Preconditions.requireNonNull(currentWindow);
      this.windowList = currentWindow.getPolicy();
      this.addNoWindowsItem();
   }

   public void rebuild() {
      log.info("rebuilding window menu for " + this.currentWindow);
      // The tracker's list is copied before the menu is altered.
      List windows = new ArrayList(this.windowList.getWindows());

      while(this.menu.getItemCount() > this.fixedItemCount) {
         this.menu.remove(this.fixedItemCount);
      }

      for (ManagedDialog window : (List<ManagedDialog>) windows) {
         this.addWindowItem(window);
      }

      this.addNoWindowsItem();
   }

   private void addNoWindowsItem() {
      // With 3 fixed items and 5 in the menu, windows are listed, so no placeholder is added.
      if (this.menu.getItemCount() > this.fixedItemCount) {
         return;
      }
      JMenuItem item;
      (item = new JMenuItem("< No Windows >")).setEnabled(false);
      this.menu.add(item);
   }

   private void addWindowItem(ManagedDialog window) {
      this.menu.add(ActionButtonFactory.createMenuItem(new WindowSwitchAction(window, window == this.currentWindow, false)));
      SubFrameContainer container;
      if ((container = window.getResult()) != null) {
         List subFrames;
         Collections.sort(subFrames = new ArrayList(container.getSubFrames()), new TitleComparator());
         for (BaseFrame subFrame : (List<BaseFrame>) subFrames) {
            this.menu.add(ActionButtonFactory.createMenuItem(new WindowSwitchAction(subFrame, subFrame == this.currentWindow, true)));
         }

      }
   }

   public void clearItems() {
      while(this.menu.getItemCount() > this.fixedItemCount) {
         this.menu.remove(this.fixedItemCount);
      }

   }
}
