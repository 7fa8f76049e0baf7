/*
 * A flat Metal button look. createUI hands the same instance to every button, and one property
 * listener is added to each button on install and removed on uninstall. Size methods give buttons
 * with text and no icon a minimum preferred width of 85. For HTML text the size methods widen or
 * narrow that width by the view's span differences. paint fills a beveled background chosen from
 * the button model's state before the normal Metal painting. Metal's own pressed fill is switched
 * off, and focus is shown as a dotted ring on enabled buttons only.
 */
package calmelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicButtonListener;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.metal.MetalButtonUI;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.View;

public class FlatButtonUI
  extends MetalButtonUI
{
  /**
   * One instance serves every button, so its fields must not hold per-button state.
   */
  private static final FlatButtonUI instance = new FlatButtonUI();
  
  public static ComponentUI createUI(JComponent component)
  {
    return instance;
  }
  
  /**
   * This single listener is shared by all buttons using this UI.
   */
  private final PropertyChangeListener propertyListener = new ButtonMarginListener(this);
  
  @Override
protected void installListeners(AbstractButton button)
  {
    super.installListeners(button);
    button.addPropertyChangeListener(propertyListener);
  }
  
  @Override
protected void uninstallListeners(AbstractButton button)
  {
    // Removal happens before the superclass teardown, the reverse of the install order.
    button.removePropertyChangeListener(propertyListener);
    super.uninstallListeners(button);
  }
  
  @Override
protected BasicButtonListener createButtonListener(AbstractButton button)
  {
    return new ArmingButtonListener(button);
  }
  
  @Override
public Dimension getMinimumSize(JComponent component)
  {
    Dimension size = getPreferredSize(component);
    View view;
    // Swing stores an HTML View under the "html" client property. Axis 0 is the x axis, so a
    // preferred span of 120 and a minimum span of 80 make the minimum width 40 less than the
    // preferred one.
    if ((view = (View)component.getClientProperty("html")) != null)
    {
      size.width = (int)(size.width - (view.getPreferredSpan(0) - view.getMinimumSpan(0)));
    }
    return size;
  }
  
  @Override
public Dimension getPreferredSize(JComponent component)
  {
    AbstractButton button = null;
    Dimension size = BasicGraphicsUtils.getPreferredButtonSize(button = (AbstractButton)component, button.getIconTextGap());
    String str = button.getText();
    Boolean textOnly = null;
    // Only text buttons without an icon are widened: a preferred width of 60 becomes 85, while 100
    // stays 100.
    if ((textOnly = Boolean.valueOf((str != null) && (str.length() > 0) && (button.getIcon() == null))).booleanValue()) {
      size.width = Math.max(size.width, 85);
    }
    return size;
  }
  
  @Override
public Dimension getMaximumSize(JComponent component)
  {
    Dimension size = getPreferredSize(component);
    View view;
    if ((view = (View)component.getClientProperty("html")) != null)
    {
      // The maximum width grows by the gap between the HTML view's maximum and preferred spans.
      size.width = (int)(size.width + (view.getMaximumSpan(0) - view.getPreferredSpan(0)));
    }
    return size;
  }
  
  /**
   * Left empty so the pressed look comes only from paint's own background fill.
   */
  @Override
protected void paintButtonPressed(Graphics graphics, AbstractButton button) {}
  
  @Override
public void paint(Graphics graphics, JComponent component)
  {
    Graphics2D g2 = (Graphics2D)graphics;
    JButton button = null;
    if ((button = (JButton)component).isContentAreaFilled())
    {
      ButtonModel model = null;
      Dimension size = null;
      model = button.getModel();
      size = button.getSize();
      // Armed and pressed uses the UIManager color "<prefix>select". Selected and enabled uses the
      // control color adjusted by 0.7 and 1.3, and a selected but disabled button gets no fill. An
      // enabled button that is armed but not pressed, or not armed with rollover disabled, gets
      // the pressed color.
      if ((model.isArmed()) && (model.isPressed()))
      {
        Color color;
        paintBackground(color = UIManager.getColor(getPropertyPrefix() + "select"), g2, size);
      }
      else if (model.isSelected())
      {
        if (model.isEnabled()) {
          paintBackground(PaintUtil.adjustSaturationBrightness(MetalLookAndFeel.getControl(), 0.7D, 1.3D), g2, size);
        }
      }
      else if (model.isEnabled())
      {
        if (model.isArmed()) {
          if (!model.isPressed()) {
            paintBackground(getPressedColor(), g2, size);
          }
        } else if (!button.isRolloverEnabled()) {
          paintBackground(getPressedColor(), g2, size);
        }
      }
    }
    // Text and icon are drawn by the superclass after the background so they stay on top.
    super.paint(graphics, component);
  }
  
  @Override
protected void paintFocus(Graphics graphics, AbstractButton button, Rectangle viewBounds, Rectangle textBounds, Rectangle iconBounds)
  {
    // Disabled buttons never show the focus ring.
    if (!button.isEnabled()) {
      return;
    }
    paintFocusRing(graphics, button);
  }
  
  protected static Color getPressedColor()
  {
    return PaintUtil.adjustSaturationBrightness(MetalLookAndFeel.getControl(), 0.5D, 1.05D);
  }
  
  protected final void paintFocusRing(Graphics graphics, AbstractButton button)
  {
    graphics.setColor(getFocusColor());
    Dimension size = button.getSize();
    // The ring is inset 3 pixels: a 100x30 button gets a dotted rectangle at (3,3) sized 93x23.
    DottedBorder.paintDottedRect(graphics, 3, 3, size.width - 7, size.height - 7);
  }
  
  private static void paintBackground(Color color, Graphics2D g2, Dimension size)
  {
    g2.setColor(color);
    // The fill leaves a 1-pixel margin on every side of the button.
    BorderPainter.fillBeveledBox(g2, 1, 1, size.width - 2, size.height - 2, 2);
  }
}
