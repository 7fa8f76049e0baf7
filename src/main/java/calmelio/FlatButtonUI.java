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

/**
 * One shared UI instance serves every button, so per-button state must not be kept in fields.
 */
public class FlatButtonUI
  extends MetalButtonUI
{
  private static final FlatButtonUI instance = new FlatButtonUI();
  
  public static ComponentUI createUI(JComponent paramJComponent)
  {
    return instance;
  }
  
  /**
   * One listener object is added to and removed from every button that uses this UI.
   */
  private final PropertyChangeListener propertyListener = new ButtonMarginListener(this);
  
  @Override
protected void installListeners(AbstractButton paramAbstractButton)
  {
    super.installListeners(paramAbstractButton);
    paramAbstractButton.addPropertyChangeListener(propertyListener);
  }
  
  /**
   * Removes the listener before the base cleanup, the reverse of the install order.
   */
  @Override
protected void uninstallListeners(AbstractButton paramAbstractButton)
  {
    paramAbstractButton.removePropertyChangeListener(propertyListener);
    super.uninstallListeners(paramAbstractButton);
  }
  
  @Override
protected BasicButtonListener createButtonListener(AbstractButton paramAbstractButton)
  {
    return new ArmingButtonListener(paramAbstractButton);
  }
  
  /**
   * Narrows an HTML label by the slack between its preferred and minimum width.
   */
  @Override
public Dimension getMinimumSize(JComponent paramJComponent)
  {
    Dimension localDimension = getPreferredSize(paramJComponent);
    View localView;
    if ((localView = (View)paramJComponent.getClientProperty("html")) != null)
    {
      localDimension.width = (int)(localDimension.width - (localView.getPreferredSpan(0) - localView.getMinimumSpan(0)));
    }
    return localDimension;
  }
  
  /**
   * Buttons with text but no icon are at least 85 px wide. For example, a 60 px "OK" becomes 85.
   */
  @Override
public Dimension getPreferredSize(JComponent paramJComponent)
  {
    AbstractButton localAbstractButton = null;
    Dimension localDimension1 = BasicGraphicsUtils.getPreferredButtonSize(localAbstractButton = (AbstractButton)paramJComponent, localAbstractButton.getIconTextGap());
    String str = localAbstractButton.getText();
    Boolean localBoolean = null;
    if ((localBoolean = Boolean.valueOf((str != null) && (str.length() > 0) && (localAbstractButton.getIcon() == null))).booleanValue()) {
      localDimension1.width = Math.max(localDimension1.width, 85);
    }
    return localDimension1;
  }
  
  /**
   * Widens an HTML label by the slack between its maximum and preferred width.
   */
  @Override
public Dimension getMaximumSize(JComponent paramJComponent)
  {
    Dimension localDimension = getPreferredSize(paramJComponent);
    View localView;
    if ((localView = (View)paramJComponent.getClientProperty("html")) != null)
    {
      localDimension.width = (int)(localDimension.width + (localView.getMaximumSpan(0) - localView.getPreferredSpan(0)));
    }
    return localDimension;
  }
  
  /**
   * Left empty because paint already draws the pressed background.
   */
  @Override
protected void paintButtonPressed(Graphics paramGraphics, AbstractButton paramAbstractButton) {}
  
  /**
   * Backgrounds are drawn only when the content area is filled, and before the base painting so
   * the label draws on top.
   */
  @Override
public void paint(Graphics paramGraphics, JComponent paramJComponent)
  {
    Graphics2D localGraphics2D = (Graphics2D)paramGraphics;
    JButton localJButton = null;
    if ((localJButton = (JButton)paramJComponent).isContentAreaFilled())
    {
      ButtonModel localButtonModel = null;
      Dimension localDimension = null;
      localButtonModel = localJButton.getModel();
      localDimension = localJButton.getSize();
      // An armed and pressed button gets the look and feel's select color.
      if ((localButtonModel.isArmed()) && (localButtonModel.isPressed()))
      {
        Color localColor;
        paintBackground(localColor = UIManager.getColor(getPropertyPrefix() + "select"), localGraphics2D, localDimension);
      }
      else if (localButtonModel.isSelected())
      {
        if (localButtonModel.isEnabled()) {
          paintBackground(PaintUtil.adjustSaturationBrightness(MetalLookAndFeel.getControl(), 0.7D, 1.3D), localGraphics2D, localDimension);
        }
      }
      else if (localButtonModel.isEnabled())
      {
        // An armed but unpressed button, or a button without rollover, gets the pressed color.
        if (localButtonModel.isArmed()) {
          if (!localButtonModel.isPressed()) {
            paintBackground(getPressedColor(), localGraphics2D, localDimension);
          }
        } else if (!localJButton.isRolloverEnabled()) {
          paintBackground(getPressedColor(), localGraphics2D, localDimension);
        }
      }
    }
    super.paint(paramGraphics, paramJComponent);
  }
  
  /**
   * Disabled buttons never draw a focus ring.
   */
  @Override
protected void paintFocus(Graphics paramGraphics, AbstractButton paramAbstractButton, Rectangle paramRectangle1, Rectangle paramRectangle2, Rectangle paramRectangle3)
  {
    if (!paramAbstractButton.isEnabled()) {
      return;
    }
    paintFocusRing(paramGraphics, paramAbstractButton);
  }
  
  protected static Color getPressedColor()
  {
    return PaintUtil.adjustSaturationBrightness(MetalLookAndFeel.getControl(), 0.5D, 1.05D);
  }
  
  protected final void paintFocusRing(Graphics paramGraphics, AbstractButton paramAbstractButton)
  {
    paramGraphics.setColor(getFocusColor());
    Dimension localDimension = paramAbstractButton.getSize();
    // The ring is inset 3 px on each side. For example, a 100x30 button gets a 93x23 rectangle at
    // (3,3).
    DottedBorder.paintDottedRect(paramGraphics, 3, 3, localDimension.width - 7, localDimension.height - 7);
  }
  
  private static void paintBackground(Color paramColor, Graphics2D paramGraphics2D, Dimension paramDimension)
  {
    paramGraphics2D.setColor(paramColor);
    // Leaves a 1 px margin on each side for the bevel.
    BorderPainter.fillBeveledBox(paramGraphics2D, 1, 1, paramDimension.width - 2, paramDimension.height - 2, 2);
  }
}
