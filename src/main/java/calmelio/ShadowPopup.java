/*
 * Wraps another Popup to draw a drop shadow around a component, recycling up to five instances
 * through a static pool. obtain takes a pooled or new instance and calls init, which records the
 * position and delegate, adjusts a host window or AWT panel background, and swaps the component's
 * parent border for the shared shadow border. show captures the screen strips under the bottom and
 * right shadow edges, paints the owner's layered pane over them, then shows the delegate. hide
 * restores the border and opacity, drops references and returns the instance to the pool.
 */
package calmelio;

import java.awt.AWTException;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Panel;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JRootPane;
import javax.swing.JWindow;
import javax.swing.Popup;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public final class ShadowPopup extends Popup
{
    private static final Border shadowBorder = PopupShadowBorder.getInstance();
    /**
     * Shared list of hidden instances, created lazily under the lock; hide keeps at most five.
     */
    private static List pool;
    /**
     * Scratch point and rectangle shared by all instances and reused by every show call; they hold
     * nothing between calls.
     */
    private static final Point tmpPoint = new Point();
    private static final Rectangle tmpRect = new Rectangle();
    private Component owner;
    private Component target;
    private Popup delegate;
    /**
     * Set by init only when a JWindow ancestor is found; a non-null value is what makes show
     * capture shadow images.
     */
    private Container windowContainer;
    /**
     * Opacity and border of the target's parent as they were before init, restored by hide.
     */
    private boolean savedOpaque;
    private Border savedBorder;
    private int screenY;

    private int screenX;
    /**
     * Lazily set to ShadowPopup.class and used as the pool lock; the array expression yields that
     * same Class object every time.
     */
    private static Class componentClass;

    static Popup obtain(Component owner, Component tip, int x, int y, Popup p)
    {
        Object lock = componentClass;

        if (lock == null)
        {
            lock = new ShadowPopup[0].getClass().getComponentType();
            componentClass = (Class)lock;
        }

        ShadowPopup sr = null;

        // Reuse pooled instances where possible
        synchronized (lock)
        {
            if (pool == null)
            {
                pool = new ArrayList(5);
            }

            // Takes the oldest pooled instance first; an empty pool means a new one is created.
            if (pool.size() > 0)
            {
                sr = (ShadowPopup)pool.remove(0);
            }
            else
            {
                sr = new ShadowPopup();
            }
        }

        // init runs outside the lock, since the instance is no longer reachable through the pool.
        sr.init(owner, tip, x, y, p);
        return sr;
    }

    private ShadowPopup()
    {
    }

    public final void hide()
    {
        // Requires that init ran for this instance: the target's parent must be a JComponent.
        JComponent c = (JComponent)this.target.getParent();

        this.delegate.hide();

        // Border and opacity are put back only while the shadow border is still installed, so a
        // border someone else set meanwhile is left alone.
        if (c.getBorder() == shadowBorder)
        {
            c.setBorder(this.savedBorder);
            c.setOpaque(this.savedOpaque);
            this.savedBorder = null;

            // Only window-hosted popups have stored images, so only they have images to clear.
            if (this.windowContainer != null)
            {
                c.putClientProperty(WrappingPopupFactory.BOTTOM_LEFT_IMAGE_KEY, null);
                c.putClientProperty(WrappingPopupFactory.TOP_RIGHT_IMAGE_KEY, null);
                this.windowContainer = null;
            }
        }

        // References are dropped so a pooled instance keeps no old components reachable.
        this.owner = null;
        this.target = null;
        this.delegate = null;

        Object lock = componentClass;

        if (lock == null)
        {
            lock = new ShadowPopup[0].getClass().getComponentType();
            componentClass = (Class)lock;
        }

        synchronized (lock)
        {
            // The pool was created in obtain before any instance existed, so it is non-null here;
            // instances beyond five are simply not kept.
            if (pool.size() < 5)
            {
                pool.add(this);
            }
        }
    }

    public final void show()
    {
        // Only JWindow-hosted popups get captured backgrounds; otherwise show just delegates.
        if (this.windowContainer != null)
        {
            // If a Robot cannot be created or capture is refused, the exceptions are swallowed and
            // the popup is shown without captured images.
            try
            {
                // Capture the screen areas behind the bottom and right shadow edges
                Robot r = new Robot();
                final Dimension size = this.windowContainer.getPreferredSize();
                final int width = size.width;
                int height = size.height;

                // Strips are 5 pixels thick: for a 100x40 popup at (200,300), the bottom strip is
                // 100x5 at (200,335) and the right strip is 5x35 at (295,300).
                tmpRect.setBounds(this.screenX, this.screenY + height - 5, width, 5);

                BufferedImage image0 = r.createScreenCapture(tmpRect);

                tmpRect.setBounds(this.screenX + width - 5, this.screenY, 5, height - 5);

                BufferedImage image1 = r.createScreenCapture(tmpRect);
                JComponent c = (JComponent)this.target.getParent();

                c.putClientProperty(WrappingPopupFactory.BOTTOM_LEFT_IMAGE_KEY, image0);
                c.putClientProperty(WrappingPopupFactory.TOP_RIGHT_IMAGE_KEY, image1);

                // Where the layered pane overlaps a strip, it is painted over the capture, so
                // those pixels come from the application's own painting rather than the screen
                // grab.
                JComponent parent = findLayeredPane(this.owner);

                if (parent != null)
                {
                    final int pWidth = parent.getWidth();
                    final int pHeight = parent.getHeight();

                    tmpPoint.x = this.screenX;
                    tmpPoint.y = this.screenY;
                    // The popup's screen origin is converted into pane coordinates, and each strip
                    // is then cut to the pane's width and height.
                    SwingUtilities.convertPointFromScreen(tmpPoint, parent);
                    tmpRect.x = tmpPoint.x;
                    tmpRect.y = tmpPoint.y + height - 5;
                    tmpRect.width = width;
                    tmpRect.height = 5;

                    // For example, a strip at x = 950 with width 100 in a 1000-wide pane is cut to
                    // width 50.
                    if (tmpRect.x + tmpRect.width > pWidth)
                    {
                        tmpRect.width = pWidth - tmpRect.x;
                    }

                    if (tmpRect.y + tmpRect.height > pHeight)
                    {
                        tmpRect.height = pHeight - tmpRect.y;
                    }

                    // isEmpty also catches zero or negative sizes when a strip starts at or beyond
                    // the pane edge.
                    if (!tmpRect.isEmpty())
                    {
                        Graphics g = image0.createGraphics();

                        // Translating by the strip origin maps that pane area onto image pixel
                        // (0,0).
                        g.translate(-tmpRect.x, -tmpRect.y);
                        g.setClip(tmpRect);

                        // Double buffering is switched off during the paint so drawing goes
                        // straight into the image's graphics, then the previous setting is
                        // restored.
                        boolean db = parent.isDoubleBuffered();

                        parent.setDoubleBuffered(false);
                        parent.paint(g);
                        parent.setDoubleBuffered(db);
                        g.dispose();
                    }

                    // The right strip gets the same clip-and-paint treatment, excluding the
                    // 5-pixel corner already covered by the bottom strip.
                    tmpRect.x = tmpPoint.x + width - 5;
                    tmpRect.y = tmpPoint.y;
                    tmpRect.width = 5;
                    tmpRect.height = height - 5;

                    if (tmpRect.x + tmpRect.width > pWidth)
                    {
                        tmpRect.width = pWidth - tmpRect.x;
                    }

                    if (tmpRect.y + tmpRect.height > pHeight)
                    {
                        tmpRect.height = pHeight - tmpRect.y;
                    }

                    if (!tmpRect.isEmpty())
                    {
                        Graphics g = image1.createGraphics();

                        g.translate(-tmpRect.x, -tmpRect.y);
                        g.setClip(tmpRect);

                        boolean db = parent.isDoubleBuffered();

                        parent.setDoubleBuffered(false);
                        parent.paint(g);
                        parent.setDoubleBuffered(db);
                        g.dispose();
                    }
                }
            }
            catch (AWTException e)
            {
            }
            catch (SecurityException e)
            {
            }
        }

        // The delegate is shown last, so the capture above sees the screen before the popup
        // appears.
        this.delegate.show();
    }

    private void init(Component owner, Component tip, int x, int y, Popup p)
    {
        this.owner = owner;
        this.target = tip;
        this.delegate = p;
        this.screenX = x;
        this.screenY = y;

        // Combo box owners get no shadow: init returns before the border swap, so hide then finds
        // no shadow border to undo.
        if (owner instanceof JComboBox)
        {
            return;
        }

        Container pane = null;
        Component c = tip.getParent();

        // Climbs from the tip's parent to the first JWindow or AWT Panel ancestor, whichever comes
        // first.
        while (c != null)
        {
            if (c instanceof JWindow)
            {
                ((JWindow)c).setBackground(tip.getBackground());
                this.windowContainer = (JWindow)c;
                break;
            }

            if (c instanceof Panel)
            {
                pane = (Panel)c;

                Color pc = pane.getBackground();
                // Masks off the alpha byte: an opaque white 0xFFFFFFFF becomes 0x00FFFFFF, so the
                // panel gets a fully transparent colour with the tip's RGB.
                int rgb = tip.getBackground().getRGB() & 16777215;

                if (pc == null || pc.getRGB() != rgb)
                {
                    pc = new Color(rgb, true);
                    pane.setBackground(pc);
                }

                break;
            }

            c = c.getParent();
        }

        JComponent tiph = (JComponent)tip.getParent();

        // The current border and opacity are saved before being replaced, for hide to restore.
        this.savedOpaque = tiph.isOpaque();
        this.savedBorder = tiph.getBorder();
        tiph.setOpaque(false);
        tiph.setBorder(shadowBorder);

        // Resizing to the preferred size makes the size reflect the insets of the newly installed
        // shadow border.
        if (pane != null)
        {
            pane.setSize(pane.getPreferredSize());
        }
        else
        {
            tiph.setSize(tiph.getPreferredSize());
        }
    }

    /**
     * Starts at c itself if it is a Container, else at its parent, and returns the layered pane of
     * the outermost JRootPane below the first Window that is not inside a JInternalFrame; with
     * none found, it returns the starting container, which may be null.
     */
    private static JComponent findLayeredPane(Component c)
    {
        Container parent = null;

        if (c != null)
        {
            parent = c instanceof Container ? (Container)c : c.getParent();
        }

        Container result = parent;

        while (parent != null)
        {
            if (parent instanceof JRootPane)
            {
                if (!(parent.getParent() instanceof JInternalFrame))
                {
                    result = ((JRootPane)parent).getLayeredPane();
                }
            }
            else if (parent instanceof Window)
            {
                break;
            }

            parent = parent.getParent();
        }

        return (JComponent)result;
    }
}
