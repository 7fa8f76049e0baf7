/*
 * Swing look-and-feel delegate for combo boxes, created through the static createUI factory. It
 * replaces the basic popup, editor, arrow button, property handler and layout with this package's
 * own classes. The static accessors hand the protected comboBox, arrowButton and listBox to those
 * helpers. getMinimumSize caches its result in the inherited cachedMinimumSize and recomputes it
 * only while isMinimumSizeDirty is set. paint fills the background of an editable box and draws
 * nothing for a non-editable one.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.beans.PropertyChangeListener;

import javax.swing.ComboBoxEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxIcon;

public final class ComboBoxPaintUI extends BasicComboBoxUI implements DisplaySizeProvider
{
   public static ComponentUI createUI(JComponent c)
   {
      return new ComboBoxPaintUI();
   }

   @Override
   protected final ComboPopup createPopup()
   {
      final ComboListPopup result;

      result = new ComboListPopup(comboBox, this);
      // Setting the accessible parent makes assistive tools see the popup as a child of the combo
      // box.
      result.getAccessibleContext().setAccessibleParent(comboBox);
      return result;
   }

   @Override
   protected final ComboBoxEditor createEditor()
   {
      return new TextFieldComboEditor();
   }

   @Override
   public final Dimension getDisplaySize()
   {
      // Overridden only to make BasicComboBoxUI's protected display size public through
      // DisplaySizeProvider.
      return super.getDisplaySize();
   }

   @Override
   protected final JButton createArrowButton()
   {
      // The button receives the box's editable state as it is at creation time.
      return new ComboArrowButton(comboBox,
         new MetalComboBoxIcon(),
            comboBox.isEditable(),
         currentValuePane, listBox);
   }

   @Override
   public final PropertyChangeListener createPropertyChangeListener()
   {
      return new EditorComboPropertyHandler(this);
   }

   @Override
   public final Dimension getMinimumSize(JComponent c)
   {
      // A copy is returned so callers cannot alter the cached dimension.
      if (!isMinimumSizeDirty)
         return new Dimension(cachedMinimumSize);

      Dimension size = null;

      // Non-editable case: width adds the box insets, both button insets, the right button inset
      // once more and the icon width; for example, display 100, box insets 2+2, button insets 3+3
      // and icon 10 give 100+4+6+3+10 = 123.
      if ((!comboBox.isEditable()))
      {
         final ComboArrowButton button = (ComboArrowButton)arrowButton;
         Insets buttonInsets = button.getInsets();
         Insets insets = comboBox.getInsets();

         size = getDisplaySize();

         size.width += insets.left + insets.right;
         size.width += buttonInsets.left + buttonInsets.right;
         size.width += buttonInsets.right + button.getDisplayIcon().getIconWidth();
         size.height += insets.top + insets.bottom;
         size.height += buttonInsets.top + buttonInsets.bottom;
      }
      else
      {
         // Editable case: only the height is padded, and the width stays the display width.
         Insets insets = comboBox.getInsets();

         size = getDisplaySize();
         size.height += insets.top + insets.bottom;
      }

      cachedMinimumSize.setSize(size.width, size.height);
      // Clearing the flag makes later calls reuse the cache until it is marked dirty again.
      isMinimumSizeDirty = false;

      return new Dimension(cachedMinimumSize);
   }

   @Override
   protected final LayoutManager createLayoutManager()
   {
      return new EditableComboLayout(this);
   }

   /** paint component into graphics. */
   @Override
   public final void paint(Graphics g, JComponent c)
   {
      // Only editable boxes paint here, filling the area inside the insets with the UIManager
      // "window" colour when enabled and "control" when disabled.
      if ((comboBox.isEditable()))
      {
         int width = comboBox.getWidth();
         int height = comboBox.getHeight();

         Insets insets = getInsets();

         g.setColor(UIManager.getColor(comboBox.isEnabled() ? "window" : "control"));
         g.fillRect(insets.left, insets.top, width - insets.left - insets.right, height
               - insets.top - insets.bottom);
      }
   }

   // Accessors used by EditorComboPropertyHandler

   static JComboBox getComboBox(ComboBoxPaintUI ui)
   {
      return ui.comboBox;
   }

   static JButton getArrowButtonComponent(ComboBoxPaintUI ui)
   {
      return ui.arrowButton;
   }

   static JList getListBox(ComboBoxPaintUI ui)
   {
      return ui.listBox;
   }
}
