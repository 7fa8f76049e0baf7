/*
 * Paints Metal-style button borders from one image strip of eight 11x11 tiles, rendered once from
 * the current Metal theme colors. getInstance wraps one shared instance in a compound border with
 * the button margin inside. paintBorder reads the button model and picks tile indices, and
 * paintState stretches the chosen tile over the border bounds through a NinePatch. Tiles 5 to 7
 * hold only sunken shading and are painted over tile 0, so the order of paintState calls matters.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.MetalLookAndFeel;

final class MetalButtonBorder implements Border, UIResource
{
    public static Border getInstance()
    {
        // Created on the first call and reused afterwards; the outer EmptyBorder has a right inset
        // of -1, and the margin border sits innermost.
        if (cachedBorder == null)
        {
            cachedBorder = new BorderUIResource.CompoundBorderUIResource(new CompoundBorder(new EmptyBorder(0, 0, 0, -1), new MetalButtonBorder()), new BasicBorders.MarginBorder());
        }

        return cachedBorder;
    }


    /**
     * The same Insets object is handed to every caller, so changing it would change the insets of
     * every button using this border.
     */
    private static final Insets insets = new Insets(5, 5, 5, 5);
    private static Border cachedBorder;

    private final int size;
    private final int height;
    private final NinePatch painter;

    private MetalButtonBorder()
    {
        // These are the tile width and height; a tile's x position in the strip is its index times
        // size.
        size = 11;
        height = 11;

        // Eight button states are painted side by side into one image.
        BufferedImage image = new BufferedImage(size << 3, height, 2);
        Graphics2D g2 = image.createGraphics();
        try
        {
            // Tile 0, the base enabled layer, is a dark-shadow rounded outline plus a raised
            // bevel. Each tile resets the clip after translating, so its drawing cannot spill into
            // the next tile.
            setClipToSize(g2);
            g2.setColor(MetalLookAndFeel.getControlDarkShadow());
            BorderPainter.drawRoundCorners(g2, 1, 1, size - 2, height - 2, 2, true);

            Color light = MetalLookAndFeel.getControl();
            Color light2 = PaintUtil.adjustSaturationBrightness(light, 1.0D, 1.2D);
            Color dark = PaintUtil.adjustSaturationBrightness(light, 1.0D, 0.8D);
            paintRaised(g2, light2, dark);

            // Tile 1, pressed, draws the tile 0 outline and raised bevel with a sunken bevel over
            // them.
            g2.translate(size, 0);
            setClipToSize(g2);
            g2.setColor(MetalLookAndFeel.getControlDarkShadow());
            BorderPainter.drawRoundCorners(g2, 1, 1, size - 2, height - 2, 2, true);

            light = MetalLookAndFeel.getControl();
            light2 = PaintUtil.adjustSaturationBrightness(light, 1.0D, 1.2D);
            dark = PaintUtil.adjustSaturationBrightness(light, 1.0D, 0.8D);
            paintRaised(g2, light2, dark);
            paintSunken(g2, PaintUtil.withAlpha(dark, 80), PaintUtil.withAlpha(dark, 60), PaintUtil.withAlpha(light2, 80), PaintUtil.withAlpha(light2, 120));

            // Tile 2, disabled, is only a rounded outline in the lighter control shadow.
            g2.translate(size, 0);
            setClipToSize(g2);
            g2.setColor(MetalLookAndFeel.getControlShadow());
            BorderPainter.drawRoundCorners(g2, 1, 1, size - 2, height - 2, 2, true);

            // Tile 3, selected while rollover is enabled, is the same plain outline as tile 2.
            g2.translate(size, 0);
            setClipToSize(g2);
            g2.setColor(MetalLookAndFeel.getControlShadow());
            BorderPainter.drawRoundCorners(g2, 1, 1, size - 2, height - 2, 2, true);

            // Tile 4, armed rollover, is the plain outline plus a sunken bevel whose top-left
            // edges use the control highlight and bottom-right edges the control shadow.
            g2.translate(size, 0);
            setClipToSize(g2);
            g2.setColor(MetalLookAndFeel.getControlShadow());
            BorderPainter.drawRoundCorners(g2, 1, 1, size - 2, height - 2, 2, true);

            light2 = MetalLookAndFeel.getControlHighlight();
            dark = MetalLookAndFeel.getControlShadow();
            paintSunken(g2, PaintUtil.withAlpha(light2, 120), PaintUtil.withAlpha(light2, 80), PaintUtil.withAlpha(dark, 40), PaintUtil.withAlpha(dark, 60));

            // Tile 5 and the two after it draw no outline; they are overlays that paintBorder
            // paints on top of tile 0. Tile 5 is the unarmed overlay in control colors.
            g2.translate(size, 0);
            setClipToSize(g2);

            light = MetalLookAndFeel.getControl();
            light2 = PaintUtil.adjustSaturationBrightness(light, 1.0D, 1.2D);
            dark = PaintUtil.adjustSaturationBrightness(light, 1.0D, 0.8D);
            paintSunken(g2, PaintUtil.withAlpha(light2, 120), PaintUtil.withAlpha(light2, 80), PaintUtil.withAlpha(dark, 60), PaintUtil.withAlpha(dark, 80));

            // Tile 6 is the default-button overlay, shaded from the primary control shadow color.
            g2.translate(size, 0);
            setClipToSize(g2);

            light = MetalLookAndFeel.getPrimaryControlShadow();
            light2 = PaintUtil.adjustSaturationBrightness(light, 1.0D, 1.2D);
            dark = PaintUtil.adjustSaturationBrightness(light, 1.2D, 0.8D);
            paintSunken(g2, PaintUtil.withAlpha(light2, 100), PaintUtil.withAlpha(light2, 120), PaintUtil.withAlpha(dark, 120), PaintUtil.withAlpha(dark, 100));

            // Tile 7 is the armed overlay, shaded from the primary control color.
            g2.translate(size, 0);
            setClipToSize(g2);

            light = MetalLookAndFeel.getPrimaryControl();
            light2 = PaintUtil.adjustSaturationBrightness(light, 1.0D, 1.2D);
            dark = PaintUtil.adjustSaturationBrightness(light, 1.2D, 0.8D);
            paintSunken(g2, PaintUtil.withAlpha(light2, 100), PaintUtil.withAlpha(light2, 120), PaintUtil.withAlpha(dark, 120), PaintUtil.withAlpha(dark, 100));
        }
        finally
        {
            g2.dispose();
        }

        // When the boolean system property q.metal.button.border.save is true, the finished strip
        // is written as metal.button.border.png in the working directory.
        if (Boolean.getBoolean("q.metal.button.border.save"))
        {
            try
            {
                ImageIO.write(image, "png", new File("metal.button.border.png"));
            }
            catch (IOException e)
            {
            }
        }

        // The NinePatch gets an 11x11 cell size and 5 and 5 as its last arguments, equal to the
        // 5-pixel insets.
        painter = new NinePatch(image, size, height, 5, 5);
    }


    /**
     * Indicate if the Border object is border opaque.
     * @return boolean
     */
    public boolean isBorderOpaque()
    {
        return false;
    }


    /**
     * Paint the border of the specified button with the specified position and size.
     *
     * @param c Component
     * @param g Graphics
     * @param x int
     * @param y int
     * @param w int
     * @param h int
     */
    public void paintBorder(Component c, Graphics g, int x, int y, int w, int h)
    {
        JButton b = (JButton)c;
        ButtonModel model = b.getModel();

        // Pressed and armed uses tile 1 alone. With rollover enabled, armed rollover gives tile 4,
        // selected gives tile 3, and anything else paints nothing. A default button gets tile 0,
        // then 6, then 7 if armed. Any other button gets tile 0, then 7 if armed or 5 if not. A
        // disabled button gets tile 2 only when it is selected or rollover is off.
        if (model.isEnabled())
        {
            if (model.isPressed() && model.isArmed())
            {
                paintState(g, b, 1, x, y, w, h);
            }
            else if (b.isRolloverEnabled())
            {
                if (model.isRollover() && model.isArmed())
                {
                    paintState(g, b, 4, x, y, w, h);
                }
                else if (model.isSelected())
                {
                    paintState(g, b, 3, x, y, w, h);
                }
            }
            else if (b.isDefaultButton())
            {
                paintState(g, b, 0, x, y, w, h);
                paintState(g, b, 6, x, y, w, h);

                if (model.isArmed())
                {
                    paintState(g, b, 7, x, y, w, h);
                }
            }
            else
            {
                paintState(g, b, 0, x, y, w, h);

                if (model.isArmed())
                {
                    paintState(g, b, 7, x, y, w, h);
                }
                else
                {
                    paintState(g, b, 5, x, y, w, h);
                }
            }
        }
        else if (model.isSelected() || !b.isRolloverEnabled())
        {
            paintState(g, b, 2, x, y, w, h);
        }
    }


    private void setClipToSize(Graphics2D g2)
    {
        g2.setClip(new Rectangle(0, 0, size, height));
    }


    /**
     * Return the border insets.
     *
     * @param c Component
     * @return Insets
     */
    public Insets getBorderInsets(Component c)
    {
        return insets;
    }


    private void paintState(Graphics g, Component c, int offset, int x, int y, int w, int h)
    {
        g.translate(x, y);
        try
        {
            // Turns the tile index into the strip's x offset; for example, index 6 becomes 66.
            offset *= size;
            painter.draw(g, offset, 0, w, h, c);
        }
        finally
        {
            g.translate(-x, -y);
        }
    }


    private void paintRaised(Graphics2D g2, Color light, Color dark)
    {
        // The light bevel goes along the bottom-right edges at alpha 80 and the dark bevel along
        // the top-left edges at alpha 60.
        g2.setColor(PaintUtil.withAlpha(light, 80));
        BorderPainter.drawBevelBottomRight(g2, 1, 1, size - 1, height - 1, 2);
        g2.setColor(PaintUtil.withAlpha(dark, 60));
        BorderPainter.drawBevelTopLeft(g2, 0, 0, size - 2, height - 2, 2);
    }


    private void paintSunken(Graphics2D g2, Color dark, Color dark2, Color light, Color light2)
    {
        // Two top-left bevels use the first two colors and two bottom-right bevels use the last
        // two, drawn 2 to 4 pixels inside the tile edge.
        g2.setColor(dark);
        BorderPainter.drawBevelTopLeft(g2, 2, 2, size - 3, height - 3, 1);
        g2.setColor(dark2);
        BorderPainter.drawBevelTopLeft(g2, 3, 3, size - 5, height - 5, 0);
        g2.setColor(light);
        BorderPainter.drawBevelBottomRight(g2, 4, 4, size - 4, height - 4, 0);
        g2.setColor(light2);
        BorderPainter.drawBevelBottomRight(g2, 2, 2, size - 3, height - 3, 1);
    }
}
