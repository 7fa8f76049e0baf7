package calmelio;

import javax.swing.JPopupMenu;

/**
 * Field whose button shows a popup menu.
 */
public final class MenuWindow extends EnableableTextField {
  /**
   * The chooser which last showed its menu.
   */
  private static MenuWindow instance;

  /**
   * Creates a new menu chooser.
   *
   * @param name the name of the editor.
   */
  public MenuWindow(String name) {
    // Starts without a menu, so editing is disabled until setPopupMenu receives a non-null menu.
    this(name, null);
  }

  /**
   * Creates a menu chooser without a popup menu.
   *
   * @param name the name of the editor.
   * @param popupMenu not used.
   */
  private MenuWindow(String name, JPopupMenu popupMenu) {
    super(name);
    // The icon comes first: setPopupMenu builds the field's button, which needs it.
    setIcon(Icons.getEditorMenuChooserSmallIcon());
    // The popupMenu parameter is ignored; the field always starts null.
    setPopupMenu((JPopupMenu) null);
  }

  /**
   * Gets the current chooser instance.
   *
   * @return the chooser instance.
   */
  protected static MenuWindow currentInstance() {
    // Static and shared by all choosers. It names the chooser that most recently showed its menu,
    // and stays set after that menu closes.
    return instance;
  }

  /**
   * {@inheritDoc}
   */
  protected final void onEdit() {
    // Set before the menu is shown, so menu item handlers can reach this chooser through
    // currentInstance.
    instance = this;
    MenuUtil.showMenu(getButton(), popupMenu);
  }

  /**
   * Sets the popup menu to offer the user to select a name from.
   *
   * @param item the menu to show, or <code>null</code> to disable editing.
   */
  public final void setPopupMenu(JPopupMenu item) {
    popupMenu = item;
    // Editable exactly when a menu is present.
    setEditable2(popupMenu != null);
  }

  private JPopupMenu popupMenu;
}
