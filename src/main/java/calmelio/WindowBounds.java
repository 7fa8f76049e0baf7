/*
 * Stores a window's last bounds and frame state, saves and restores them as int settings, and
 * checks the bounds against the current screens when they are read. Integer.MIN_VALUE in a field
 * marks it as unset, and setBounds(null) resets all four. Every access to the state is
 * synchronized on the instance.
 */
package calmelio;

import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;

/**
 * Window bounds and extended state of a window, persisted as settings.
 *
 */
public final class WindowBounds
  implements Persistable {
  /**
   * MIN_VALUE means unset; currentBounds also rejects any negative width or height.
   */
  private int boundsX = Integer.MIN_VALUE;
  private int boundsY = Integer.MIN_VALUE;
  private int boundsWidth = Integer.MIN_VALUE;
  private int boundsHeight = Integer.MIN_VALUE;
  private int maximized;

  /**
   * Get current window position or null if invalid or missing or screen size
   * changed.
   *
   * @return current window position or null if invalid.
   */
  public final Rectangle getBounds2() {
    final Rectangle current;

    {
      // The screen extent starts from the maximum window bounds and is widened to cover each
      // screen device's bounds, so a window on a secondary monitor is still accepted.
      final GraphicsEnvironment env = GraphicsEnvironment.getLocalGraphicsEnvironment();
      final Rectangle maxBounds = env.getMaximumWindowBounds();
      int max_x = maxBounds.x + maxBounds.width;
      int max_y = maxBounds.y + maxBounds.height;

      final GraphicsDevice[] devices = env.getScreenDevices();
      for (int i = 0, devicesLength = devices.length; i < devicesLength; i++) {
        final GraphicsDevice gd = devices[i];
        final Rectangle bounds = gd.getDefaultConfiguration().getBounds();
        max_x = Math.max(max_x, bounds.x + bounds.width);
        max_y = Math.max(max_y, bounds.y + bounds.height);
      }

      synchronized (this) {
        current = currentBounds();
        if (current == null) {
          return null;
        }

        // Example: with a 1920x1040 usable area on one 1920x1080 screen, a saved window 2000 wide
        // or at x 2500 is discarded, and the stored bounds are reset so later calls also return
        // null.
        if (current.x > max_x || current.y > max_y || current.getWidth() > maxBounds.getWidth()
                                                       || current.getHeight() > maxBounds.getHeight()) {
          setBounds(null);
          return null;
        }
        else {
          return current;
        }
      }
    }
  }

  private synchronized Rectangle currentBounds() {
    if (boundsX == Integer.MIN_VALUE || boundsY == Integer.MIN_VALUE ||
        boundsWidth < 0 || boundsHeight < 0) {
      return null;
    }

    return new Rectangle(boundsX, boundsY, boundsWidth, boundsHeight);
  }

  /**
   * @param r new bounds, or null to reset them.
   */
  public final synchronized void setBounds(Rectangle r) {
    if (r != null) {
      boundsX = r.x;
      boundsY = r.y;
      boundsWidth = r.width;
      boundsHeight = r.height;
    }
    else {
      boundsX = Integer.MIN_VALUE;
      boundsY = Integer.MIN_VALUE;
      boundsWidth = Integer.MIN_VALUE;
      boundsHeight = Integer.MIN_VALUE;
    }
  }

  /**
   * Get the last set frame state of a top level window. See
   * {@link Frame#setExtendedState(int)}.
   *
   * @return Frame.MAXIMIZED_BOTH etc. or 0
   */
  public final synchronized int getState() {
    // Only the maximize bits pass the mask: MAXIMIZED_BOTH (6) stays 6, while ICONIFIED is
    // dropped.
    return maximized & (Frame.MAXIMIZED_HORIZ | Frame.MAXIMIZED_VERT);
  }

  public final synchronized void setState(int state) {
    this.maximized = state;
  }

  public final synchronized void saveState(SettingsWriter writer) {
    writer.writeInt("x", boundsX);
    writer.writeInt("y", boundsY);
    writer.writeInt("width", boundsWidth);
    writer.writeInt("height", boundsHeight);
    writer.writeInt("maximized", maximized);
  }

  public final synchronized void restoreState(SafePropertyReader reader) throws CvsException4 {
    // Each current value serves as the default, so a missing key leaves that field unchanged.
    boundsX = reader.getInt("x", boundsX);
    boundsY = reader.getInt("y", boundsY);
    boundsWidth = reader.getInt("width", boundsWidth);
    boundsHeight = reader.getInt("height", boundsHeight);
    maximized = reader.getInt("maximized", maximized);
  }
}
