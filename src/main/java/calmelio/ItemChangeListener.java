package calmelio;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * Handles selection change events.
 */
final class ItemChangeListener implements ItemListener {
  private CheckBoxField owner;

  ItemChangeListener(CheckBoxField owner) {
    this.owner = owner;
  }

  /**
   * Both selection and deselection fire a change; the event itself is not read.
   */
  public final void itemStateChanged(ItemEvent event) {
    this.owner.fireChange();
  }
}
