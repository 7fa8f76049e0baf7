package calmelio;

import javax.swing.JPopupMenu;

/**
 * Scroll pane whose popup menu comes from the owner's provider when it has
 * one.
 */
public final class ContextPopupMenu extends PopupScrollPane {
   private final AutoscrollTree owner;

   /**
    * Creates the scroll pane for the given owner.
    */
   public ContextPopupMenu(AutoscrollTree owner) {
      super(owner);
      this.owner = owner;

      ComponentUtils.fixSizeToPreferred(this);
   }

   /**
    * The provider is looked up on every call, so one set on the owner later is used; without one
    * the default popup is built.
    */
   public final JPopupMenu createPopupMenu() {
      PopupMenuProvider provider = owner.getPopupProvider();

      if (provider == null) {
         return super.createPopupMenu();
      } else {
         return provider.getPopupMenu();
      }
   }

   public final AutoscrollTree getOwner() {
      return owner;
   }
}
