/*
 * Base tool panel with a fixed, non-null title and default hooks. addListener and apply do
 * nothing, reset asks the page to refresh, and validate asks it to show its default. The toolbar
 * is whatever ComponentUtils.findFocusable returns for the subclass's panel.
 */
package calmelio;

import javax.swing.JComponent;

public abstract class PanelProvider2 implements ToolPanel {
   private final String title;

   protected PanelProvider2(String title) {
      Preconditions.requireNonNull((Object)title);
      this.title = title;
   }

   public final String getTitle() {
      return this.title;
   }

   public void addListener(BasePage notify) {
   }

   public JComponent getToolbar() {
      return ComponentUtils.findFocusable(this.getPanel());
   }

   public void apply(BasePage notify) throws UserInputException {
   }

   public void reset(BasePage parent) {
      parent.refreshPage();
   }

   public void validate(BasePage parent) {
      parent.showDefault();
   }
}
