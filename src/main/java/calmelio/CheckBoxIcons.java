/*
 * Paints the look and feel's "CheckBox.icon" into four images when the class loads, one for each
 * combination of checked and enabled, and serves them from a shared instance. getIcon only picks
 * one of these cached images, so later changes to the look and feel do not show in them.
 */
package calmelio;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.UIManager;

/**
 * Factory for checkbox icons.
 */
public final class CheckBoxIcons {
  /**
   * These initializers run before INSTANCE is created, so all four icons exist by the time
   * getInstance can be called.
   */
  private static final Icon checkedEnabledIcon = createIcon(true, true);
  private static final Icon uncheckedEnabledIcon = createIcon(false, true);
  private static final Icon checkedDisabledIcon = createIcon(true, false);
  private static final Icon uncheckedDisabledIcon = createIcon(false, false);

  private static final CheckBoxIcons INSTANCE = new CheckBoxIcons();

  public static CheckBoxIcons getInstance() {
    return INSTANCE;
  }

  public final Icon getIcon(boolean enabled, boolean selected) {
    if (enabled) {
      return selected ? checkedEnabledIcon : uncheckedEnabledIcon;
    }
    else {
      return selected ? checkedDisabledIcon : uncheckedDisabledIcon;
    }
  }

  /**
   * Paints the look and feel's checkbox icon for the given state into an image.
   */
  private static Icon createIcon(boolean checked, boolean enabled) {
    Icon icon = UIManager.getIcon("CheckBox.icon");
    BufferedImage img = new BufferedImage(icon.getIconWidth(), icon.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
    // The checkbox is passed to paintIcon as the component, so its selected and enabled flags set
    // the state that is painted.
    JCheckBox checkBox = new JCheckBox();
    checkBox.setBorderPaintedFlat(true);
    checkBox.setSelected(checked);
    checkBox.setEnabled(enabled);
    Graphics2D g2D = img.createGraphics();
    try {
      icon.paintIcon(checkBox, g2D, 0, 0);
    }
    finally {
      // Disposing in finally releases the graphics context even when painting throws.
      g2D.dispose();
    }
    return new ImageIcon(img);
  }
}
