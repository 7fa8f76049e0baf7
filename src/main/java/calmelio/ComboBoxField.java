/*
 * Lazily builds one editable combo box over a SelectableListModel and exposes that box's editor
 * text field as this field's text component. Every public entry point goes through
 * getOrCreateComboBox, so the renderer, the focus select-all listener and the item listener are
 * installed once, whichever method is called first. reload replaces the list contents while the
 * update guard is locked, then adds the text value back as an item. The handlingItemChange flag is
 * only read and written through the static isSelecting and setSelecting accessors.
 */
package calmelio;

import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.ListCellRenderer;
import javax.swing.text.JTextComponent;

public class ComboBoxField extends TextFieldBase {
   /**
    * Static, so every ComboBoxField shares this single renderer instance.
    */
   private static final ListCellRenderer renderer = new ObjectLabelRenderer();

   /** Containing box if any. */
   private JComboBox comboBox;

   /** Selectable model in view. */
   private final SelectableListModel model = new SelectableListModel();

   /**
    * Set and cleared from outside through setSelecting; nothing in this class changes it on its
    * own.
    */
   private boolean handlingItemChange;

   public ComboBoxField(String label) { super(label); }

   @Override
   public final JTextComponent getTextComponent() {
      return ComponentUtils.getEditorTextField(getOrCreateComboBox());
   }

   @Override
   protected final JComponent createComponent() {
      return getOrCreateComboBox();
   }

   @Override
   public final boolean isValid() {
      // Always true: any typed or selected text is accepted.
      return true;
   }

   @Override
   public final void setColumnCount(int length) {
      ComponentUtils.getEditorTextField(getOrCreateComboBox()).setColumns(
            length);

      // make textfield unstretchable.
      final JComponent comp = getComponent();
      // Pinning the minimum size to the preferred size computed after setColumns keeps layouts
      // from shrinking the field below the requested column count.
      comp.setMinimumSize(comp.getPreferredSize());
   }

   /**
    * @return combo box, created on first use.
    */
   private JComboBox getOrCreateComboBox() {
      if (comboBox == null) {
         // The enclosing field is captured so that the item listener receives this field, not the
         // box.
         final ComboBoxField root = ComboBoxField.this;
         final JComboBox box = TextFieldUndoSupport.createComboBox(model);

         // The box itself is made non-focusable only when JavaVersion.isAtLeast16 reports false.
         if (!JavaVersion.isAtLeast16())
            box.setFocusable(false);

         box.setRenderer(renderer);

         ComponentUtils.getEditorTextField(box).addFocusListener(
               SelectAllOnFocus.create());

         box.addItemListener(new CheckboxStateListener(root));

         comboBox = box;
      }
      return comboBox;
   }

   @Override
   public final void setValue(Object value) {
      getOrCreateComboBox().setSelectedItem(value);
   }

   /**
    * Replace the items in the list.
    * 
    * @param currentLabels New items
    * @param save Whether to read the text again after the items were replaced.
    */
   public final void reload(List currentLabels, boolean save) {
      // do not perform listeners during reinitialization.
      getUpdateGuard().lock();
      try {
         /** Current value. */
         String currentValue = getNonEmptyText();

         model.clearItems();
         model.appendAll(currentLabels);

         // With save set, the text is read again after the list was replaced, so the value
         // restored is what the editor shows now rather than the value captured before clearing.
         if (save)
            currentValue = getNonEmptyText();

         // restore last value
         addItem(currentValue);
      } finally {
         // Unlocking in finally keeps an exception from the model from leaving listeners
         // suppressed.
         getUpdateGuard().unlock();
      }
   }

   public final void addItem(Object label) { model.addElement(label); }

   public final void clearItems() { model.clearItems(); }

   static boolean isSelecting(ComboBoxField field) { return field.handlingItemChange; }

   static void setSelecting(ComboBoxField field, boolean selecting) { field.handlingItemChange = selecting; }
}
