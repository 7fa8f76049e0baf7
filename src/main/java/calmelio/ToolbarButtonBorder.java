/*
 * Paints a button border according to the button model's state. Rollover-enabled buttons get flat
 * lowered or raised bevels, while default buttons and non-rollover buttons use the inherited basic
 * border.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.plaf.basic.BasicBorders;

//
// Button border that draws flat bevels for roll-over buttons and falls back
// to the basic button border otherwise.
//
final class ToolbarButtonBorder extends BasicBorders.ButtonBorder {

    public ToolbarButtonBorder(Color shadow, Color darkShadow, Color highlight, Color lightHighlight) {
        super(shadow, darkShadow, highlight, lightHighlight);
    }


    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h) {

        // The component must be a JButton; any other component fails the cast.
        JButton button = (JButton) c;
        ButtonModel model = button.getModel();

        if (model.isEnabled()) {

            // Pressed-and-armed is checked first, so a held click on a rollover button shows
            // lowered even when the button is selected or is the default button.
            if (model.isPressed() && model.isArmed()) {

                if (button.isRolloverEnabled()) {

                    Bevel.drawLowered(g, x, y, w, h);

                }
                else {

                    super.paintBorder(c, g, x, y, w, h);

                }

            }
            else if (button.isDefaultButton()) {

                super.paintBorder(c, g, x, y, w, h);

            }
            else if (!button.isRolloverEnabled()) {

                super.paintBorder(c, g, x, y, w, h);

            }
            else if (model.isSelected()) {

                Bevel.drawLowered(g, x, y, w, h);

            }
            else if (model.isRollover()) {

                // Reached only for an enabled, rollover-enabled, unselected button under the
                // pointer. Such a button without rollover gets no border at all.
                Bevel.drawRaised(g, x, y, w, h);

            }

        }
        else {

            // Disabled rollover buttons stay borderless; only non-rollover buttons keep the basic
            // border.
            if (!button.isRolloverEnabled())
                super.paintBorder(c, g, x, y, w, h);

        }

    }

}
