/*
 * Action listener that copies the color currently held by a color chooser into a color button
 * whenever it fires, reading the chooser at each event rather than once.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;

final class ColorChooserListener implements ActionListener {
   private JColorChooser chooser;
   private ColorButton callback;

   ColorChooserListener(ColorButton callback, JColorChooser chooser) {
      this.callback = callback;
      this.chooser = chooser;
   }

   public void actionPerformed(ActionEvent event) {
      this.callback.setColor(this.chooser.getColor());
   }
}
