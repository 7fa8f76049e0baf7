/*
 * Dismisses the owning key popup support as soon as the watched component loses focus.
 */
package calmelio;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

final class FocusLostHandler extends FocusAdapter
{
  private KeyPopupSupport owner;

  FocusLostHandler(KeyPopupSupport support)
  {
    owner = support;
  }

  public final void focusLost(FocusEvent focusEvent)
  {
    KeyPopupSupport.dismiss(owner);
  }
}
