/*
 * Adds a conflict background color to the inherited change background settings and stores it under
 * the key backgroundConflict.
 */
package calmelio;

import java.awt.Color;

/**
 * Settings that additionally hold the background color for conflicts.
 */
public final class ConflictColorSettings extends ChangeBackgroundSettings implements ConfigurableListener {

  private Color conflictBackground;

  public final Color getConflictBackground() {
    // A null color, including the null default passed by restoreState, is replaced on first read
    // by a light red (255,170,170).
    if (conflictBackground == null)
      conflictBackground = new Color(255,170,170);
    return conflictBackground;
  }
  public final void setConflictBackground(Color background) {
    conflictBackground = background;
  }

  public final void saveState(SettingsWriter writer) {
    super.saveState(writer);
    // Writes the field as it stands, which is still null if the getter never ran.
    PreferenceValues.putColor(writer, "backgroundConflict", conflictBackground);
  }

  public final void restoreState(SafePropertyReader reader) throws CvsException4 {
    super.restoreState(reader);
    conflictBackground = PreferenceValues.getColor(reader, "backgroundConflict", (Color)null);
  }
}
