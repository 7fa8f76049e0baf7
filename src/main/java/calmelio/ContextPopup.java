package calmelio;

import javax.swing.JPopupMenu;

/**
 * A component which shows a popup menu.
 */
public final
class ContextPopup extends OptionalSectionPanel {

  private JPopupMenu popupMenu;
  /**
   * Shared by all instances: the last one that opened its menu.
   */
  private static ContextPopup current;


  public ContextPopup( LabeledComponentBase component, boolean flag ) {
    super( component, false );
    // The icon comes first: making the component inactive builds its button, which needs it.
    getValueComponent().setSmallIcon( Icons.getEditorMenuChooserSmallIcon() );
    // The component starts inactive until a non-null menu is set.
    setPopupMenu( (JPopupMenu)null );
  }


  protected void performAction() {
    // Set before showing, so menu actions can reach this instance through getCurrent.
    current = this;
    MenuUtil.showMenu( getButton(), popupMenu );
  }


  /**
   * Sets a new popup menu to this component. If the popup menu is
   * <code>null</code> this component is set not active.
   * 
   * @param popupMenu the popup menu
   */
  public void setPopupMenu( JPopupMenu popupMenu ) {
    this.popupMenu = popupMenu;
    setActive2( popupMenu != null );
  }


  static ContextPopup getCurrent() {
    return current;
  }
}
