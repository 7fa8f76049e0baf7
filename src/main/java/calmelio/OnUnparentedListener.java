package calmelio;

import java.awt.event.HierarchyEvent;
import java.awt.event.HierarchyListener;

import javax.swing.JComponent;

/**
 * Runs a task once a showing change of the component reports no changed parent.
 */
final class OnUnparentedListener implements HierarchyListener {
   OnUnparentedListener(Runnable task, final JComponent component_) {
      this.task = task;
      this.component = component_;
   }

   /**
    * Runs the task at most once, then removes itself so later events are ignored.
    */
   public final void hierarchyChanged(HierarchyEvent ignored) {
      // Reacts only to hierarchy changes that flag a change in showing state.
      if (ignored.getID() != HierarchyEvent.HIERARCHY_CHANGED)
         return;
      if ((ignored.getChangeFlags() & HierarchyEvent.SHOWING_CHANGED) == 0)
         return;

      // remain passive unless a showing-changed event occurs and the
      // changed parent is signalled to be null.

      if (ignored.getChangedParent() != null)
         return;

      // notify task that component has been removed.
      task.run();

      // stop listening to further events.
      component.removeHierarchyListener(this);
   }

   private Runnable task;

   private JComponent component;
}
