/*
 * Reads the look-and-feel's tree colors from UIManager once, at construction, and picks row
 * foreground, background and text colors from the selected, enabled and focused flags. A change of
 * look and feel needs a new instance. On macOS every row is treated as selected.
 */
package calmelio;

import java.awt.Color;

import javax.swing.UIManager;

public final class TreeColors
{
  private final boolean drawsFocusBorder;
  private final Color selectionForeground;
  private final Color textForeground;
  private final Color nofocusForeground;
  private final Color selectionBackground;
  private final Color textBackground;
  private final Color nofocusBackground;
  private final Color selectionBorderColor;
  private final Color inactiveTextColor;
  private final boolean useFocusSelection;

  public TreeColors()
  {
    this.selectionForeground = UIManager.getColor("Tree.selectionForeground");

    this.textForeground = UIManager.getColor("Tree.textForeground");
    Color color = UIManager.getColor("Tree.nofocusForeground");
    // A missing no-focus color falls back to the matching selection color; the background below
    // follows the same rule.
    this.nofocusForeground = (color != null ? color : this.selectionForeground);

    this.selectionBackground = UIManager.getColor("Tree.selectionBackground");

    this.textBackground = UIManager.getColor("Tree.textBackground");
    color = UIManager.getColor("Tree.nofocusBackground");
    this.nofocusBackground = (color != null ? color : this.selectionBackground);

    this.selectionBorderColor = UIManager.getColor("Tree.selectionBorderColor");
    Boolean value = (Boolean)UIManager.get("Tree.drawsFocusBorderAroundIcon");
    // A missing key or a non-true value turns the focus border off.
    this.drawsFocusBorder = ((value != null) && (value.booleanValue()));

    this.inactiveTextColor = UIManager.getColor("textInactiveText");

    this.useFocusSelection = PlatformInfo.isMacOs();
  }

  public final boolean drawsFocusBorderAroundIcon() {
    return this.drawsFocusBorder;
  }

  public final Color getTextForeground()
  {
    return this.textForeground;
  }

  public final Color getSelectionBorderColor()
  {
    return this.selectionBorderColor;
  }

  public final Color getForeground(boolean selected, boolean enabled, boolean focused, Color fallback)
  {
    // Trace: an unselected row (not on macOS) gets inactiveTextColor. A selected, focused row gets
    // selectionForeground when enabled and nofocusForeground when disabled. A selected, unfocused
    // row gets fallback.
    return !((selected) || (this.useFocusSelection)) ? this.inactiveTextColor : focused ? (enabled) ? this.selectionForeground : this.nofocusForeground : fallback;
  }

  public final Color getBackground(boolean selected, boolean enabled, boolean focused, Color fallback)
  {
    // Focused rows get selectionBackground only when selected and enabled; any other focused row
    // gets nofocusBackground.
    selected = (selected) || (this.useFocusSelection);
    // Unfocused rows get textBackground, or fallback when it is null.
    return focused ? (selected) && (enabled) ? this.selectionBackground : this.nofocusBackground : this.textBackground != null ? this.textBackground : fallback;
  }

  public final Color getTextColor(boolean selected, boolean leaf, boolean enabled)
  {
    // Only a selected leaf leaves inactiveTextColor, getting selectionForeground when enabled and
    // nofocusForeground when disabled.
    return !((selected) || (this.useFocusSelection)) ? this.inactiveTextColor : !(leaf) ? this.inactiveTextColor : (enabled) ? this.selectionForeground : this.nofocusForeground;
  }
}
