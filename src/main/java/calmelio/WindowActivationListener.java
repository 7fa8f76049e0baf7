/*
 * Listens for property changes whose old and new values are windows and maps each value to its
 * top-level ManagedDialog. It calls onActivated() when the tracked owner becomes active after
 * focus had left it. Leaving the owner stamps a deactivation time shared by all instances.
 * Returning stamps this instance's activation time and then applies the refresh rules from
 * getRefreshType() and the gate.
 */
package calmelio;

import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;

public abstract class WindowActivationListener implements PropertyChangeListener {

  protected static final Logger2 log = ProviderRegistry.lookup("sc.frame.activation");
  
  /**
   * Static, so a deactivation seen by any listener counts for all of them.
   */
  private static long lastDeactivationTime;

  private final SubFrameContainer tracker;

  private final FileWatcher gate;

  private long lastActivationTime;

  public WindowActivationListener(final SubFrameContainer tracker, final FileWatcher gate) {
    this.tracker = Preconditions.requireNonNull(tracker);
    this.gate = Preconditions.requireNonNull(gate);
  }

  protected abstract boolean isTrackingEnabled();

  protected abstract void onActivated();

  protected abstract RefreshType getRefreshType();

  public void propertyChange(final PropertyChangeEvent event) {
    if (findWindowOwner(event.getNewValue()) == tracker.getOwner()) {
      // Focus moving between windows of the same owner is neither an activation nor a
      // deactivation.
      if (findWindowOwner(event.getOldValue()) == tracker.getOwner()) {
        return;
      }
      
      // Only activation of the owner window itself proceeds, not activation of a window under it.
      if (event.getNewValue() == tracker.getOwner()) {
        log.debug("Activated " + tracker.getOwner());
        // Skips when no deactivation has been recorded since this listener's last activation.
        if (lastActivationTime >= lastDeactivationTime) {
          log.debug("No deactivation to external detected for " + tracker.getOwner());
          return;
        }
        if (getRefreshType() == RefreshType.NONE) {
          log.debug("No refresh type set");
          return;
        }
        // Stamped before the duration check, so a too-short absence still uses up the
        // deactivation.
        lastActivationTime = new Date().getTime();
        // While the gate is active, onActivated runs without any time check.
        if (!gate.isActive()) {
          // the delayed refresh type requires at least 5 seconds outside the application
          boolean tooShort = true;
          if (isTrackingEnabled() && lastDeactivationTime != 0L) {
            if (getRefreshType() != RefreshType.IMMEDIATE) {
              Preconditions.check(getRefreshType() == RefreshType.DELAYED, "");
              // Example: deactivated at 1000 ms and activated at 4000 ms gives 3000 < 5000, so the
              // refresh is skipped.
              tooShort = lastActivationTime - lastDeactivationTime < 5000L;
            } else {
              tooShort = false;
            }
          }
          if (tooShort) {
            log.debug("Activation time too short for " + tracker.getOwner());
            return;
          }
        }
        onActivated();
      }
    } else if (findWindowOwner(event.getOldValue()) == tracker.getOwner()) {
      log.debug("Deactivated " + tracker.getOwner() + " via " + event.getOldValue());
      lastDeactivationTime = new Date().getTime();
    }
  }

  private static ManagedDialog findWindowOwner(Object component) {
    if (component == null) {
      return null;
    }
    // Climbs to the outermost window; a BaseFrame maps to its owner dialog, and anything else maps
    // to null.
    while (component instanceof Window && ((Window) component).getParent() != null) {
      component = ((Window) component).getParent();
    }
    if (component instanceof ManagedDialog) {
      return (ManagedDialog) component;
    }
    if (component instanceof BaseFrame) {
      final BaseFrame holder;
      return (holder = (BaseFrame) component).getOwnerDialog();
    }
    return null;
  }
}
