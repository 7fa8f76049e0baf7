/*
 * Button that shows a color swatch icon and, when pressed, opens a modal color chooser dialog
 * seeded with its current color. The swatch holds the color, setColor updates it and repaints, and
 * subclasses supply onColorChosen.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.SwingConstants;

abstract class ColorButton extends JButton implements ActionListener {
   private final ColorSwatchIcon colorHolder = new ColorSwatchIcon();

   protected abstract void onColorChosen(Color color);

   public ColorButton(String label) {
      super(label);
      this.setIcon(this.colorHolder);
      this.setHorizontalAlignment(SwingConstants.LEFT);
      // Not default-capable, so it never becomes the root pane's default button triggered by
      // Enter.
      this.setDefaultCapable(false);
      this.addActionListener(this);
   }

   public void actionPerformed(ActionEvent event) {
      // With no color set yet, the chooser starts at white.
      JColorChooser picker = new JColorChooser(this.colorHolder.getColor() != null?this.colorHolder.getColor():Color.white);
      JDialog dialog;
      ComponentUtils.centerOnScreen((Component)(dialog = JColorChooser.createDialog(this, this.getText(), true, picker, new ColorChooserListener(this, picker), (ActionListener)null)));
      dialog.setVisible(true);
   }

   public final Color getColor() {
      return this.colorHolder.getColor();
   }

   public final void setColor(Color color) {
      this.colorHolder.setColor(color);
      this.repaint();
   }

}
