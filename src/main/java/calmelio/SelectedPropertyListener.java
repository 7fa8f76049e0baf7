/*
 * Copies each change of a "Selected" property onto a CheckBoxField; other properties are ignored.
 */
package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Listens for property changes.
 */
final class SelectedPropertyListener implements PropertyChangeListener {
  private CheckBoxField owner;
  
  SelectedPropertyListener(CheckBoxField owner) {
    this.owner = owner;
  }
  
  public final void propertyChange(PropertyChangeEvent event) {
    if (event.getPropertyName().equals("Selected")) {
      Object value = event.getNewValue();
      // A null or non-Boolean new value counts as unselected, so the box is cleared rather than
      // failing.
      boolean selected = value instanceof Boolean && ((Boolean)value).booleanValue();
      this.owner.setSelected(selected);
    }
  }
}
