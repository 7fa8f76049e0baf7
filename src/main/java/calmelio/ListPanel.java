/*
 * Pairs a horizontal radio-choice group with a card panel, so that picking a choice shows the
 * matching item's component. Items are added to both at once. The listener registered at
 * construction switches the visible card through the static accessor.
 */
package calmelio;

import javax.swing.JComponent;

public final class ListPanel {
   private final CardPanel panel = new CardPanel();
   private final RadioChoiceGroup model;

   public static ListPanel create(String title) {
      return new ListPanel(title);
   }

   private ListPanel(String title) {
      this.model = RadioChoiceGroup.createHorizontal(title);
      this.model.addListener(new ChoiceCardListener(this));
   }

   public JComponent getPanel() {
      return this.panel;
   }

   public LabeledComponentBase getModel() {
      return this.model;
   }

   public void addItem(ComponentProvider item) {
      this.panel.add(item.getComponent());
      this.model.addChoice(item);
   }

   public ComponentProvider getSelectedItem() {
      return (ComponentProvider)this.model.getSelectedValue();
   }

   /**
    * Selects the given item in the choice group and shows its card. Nothing is taken out of either
    * component.
    */
   public void removeItem(ComponentProvider item) {
      this.model.setSelectedValue((Object)item);
      this.updateSelection();
   }

   public void attachButtons(MnemonicAssigner mnemonics) {
      this.model.addToBuilder(mnemonics);
   }

   private void updateSelection() {
      this.panel.showComponent(this.getSelectedItem().getComponent());
   }

   /**
    * Static entry point that lets the choice listener trigger the private card switch.
    */
   static void accessUpdateSelection(ListPanel listPanel) {
      listPanel.updateSelection();
   }
}
