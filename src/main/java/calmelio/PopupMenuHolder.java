/*
 * PopupMenuProvider that always returns the non-null menu given at construction.
 */
package calmelio;

import javax.swing.JPopupMenu;

public final class PopupMenuHolder
implements PopupMenuProvider
{
  private final JPopupMenu    menu;

  public PopupMenuHolder(JPopupMenu menu)
  {
    super();
    Preconditions.requireNonNull(menu);
    this.menu   = menu;
  }

  public final JPopupMenu getPopupMenu()
  {
    return (this.menu);
  }
}
