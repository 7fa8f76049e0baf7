/*
 * Swing scroll bar look that paints a gradient track and a beveled gradient thumb with an engraved
 * grip. Colors come from UIManager keys in configureScrollBarColors; the thumb's highlight, border
 * and shade are derived from the base thumb color. The button size, read from ScrollBar.width,
 * drives the preferred size, the minimum thumb size and the arrow buttons. The property listener,
 * the track listener and the arrow buttons each receive this instance and reach its protected
 * state through the static accessors at the end.
 */
package calmelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.beans.PropertyChangeListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.basic.BasicScrollBarUI;

public final class ThemedScrollBarUI extends BasicScrollBarUI {
    /**
     * Starts as true and is read and written only through the static accessors below.
     */
    private boolean adjustingFlag = true;
    private int buttonSize;
    private ArrowButton decreaseButton;
    private ArrowButton increaseButton;
    private Color thumbHighlight;
    private Color thumbShade;
    private Color thumbBase;
    private Color thumbBorder;

    public static ComponentUI createUI( JComponent c ) {
        return new ThemedScrollBarUI();
    }

    protected final void installDefaults() {
        // This must be set before super.installDefaults, because BasicScrollBarUI creates the
        // arrow buttons there, and they are sized from this value.
        buttonSize = UIManager.getInt("ScrollBar.width");

        Color bg = scrollbar.getBackground();
        // Only a background that is unset or supplied by the look and feel is replaced, so a color
        // set by application code is kept.
        if ( bg == null || bg instanceof UIResource ) {
            scrollbar.setBackground( UIManager.getColor("ScrollBar.background") );
        }

        super.installDefaults();
    }

    protected final void installListeners() {
        // The superclass creates the listener first. The cast holds because
        // createPropertyChangeListener returns a FreeStandingScrollBarHandler. The client property
        // value passed to it may be null.
        super.installListeners();
        ((FreeStandingScrollBarHandler)propertyChangeListener).setFreeStanding(
            scrollbar.getClientProperty("JScrollBar.isFreeStanding")
        );
    }

    protected final PropertyChangeListener createPropertyChangeListener() {
        return new FreeStandingScrollBarHandler( this );
    }

    protected final BasicScrollBarUI.TrackListener createTrackListener() {
        return new ScrollTrackListener( this );
    }

    protected final void configureScrollBarColors() {
        trackColor = UIManager.getColor("ScrollBar.track");
        trackHighlightColor = UIManager.getColor("ScrollBar.trackHighlight");
        thumbColor = UIManager.getColor("ScrollBar.thumb");
        // Kept separately as the base for the derived thumb colors and for the darker tint used
        // while dragging.
        thumbBase = thumbColor;
        // The derived colors are the highlight at brightness factor 0.9, the border at saturation
        // factor 0.1, and the shade at brightness factor 0.75, each applied to the base thumb
        // color.
        thumbHighlight = PaintUtil.adjustSaturationBrightness(thumbBase, 1.0, 0.9);
        thumbBorder = PaintUtil.adjustSaturationBrightness(thumbBase, 0.1, 1.0);
        thumbShade = PaintUtil.adjustSaturationBrightness(thumbBase, 1.0, 0.75);
    }

    public final Dimension getPreferredSize( JComponent c ) {
        // Orientation 1 is JScrollBar.VERTICAL. The long side holds three button lengths plus 10
        // pixels, so a width of 16 gives a size of 16 by 58.
        return scrollbar.getOrientation() == 1
            ? new Dimension( buttonSize, buttonSize * 3 + 10 )
            : new Dimension( buttonSize * 3 + 10, buttonSize );
    }

    protected final JButton createDecreaseButton( int orientation ) {
        return decreaseButton = new ArrowButton( orientation, buttonSize, this );
    }

    protected final JButton createIncreaseButton( int orientation ) {
        return increaseButton = new ArrowButton( orientation, buttonSize, this );
    }

    protected final Dimension getMinimumThumbSize() {
        // A square of the button size keeps the thumb from shrinking below one button.
        return new Dimension( buttonSize, buttonSize );
    }

    /**
     * These empty overrides suppress the highlight that BasicScrollBarUI paints on the track while
     * it is pressed.
     */
    protected final void paintDecreaseHighlight( Graphics g ) {
    }

    protected final void paintIncreaseHighlight( Graphics g ) {
    }

    protected final void paintTrack( Graphics g, JComponent c, Rectangle trackBounds ) {
        // Nothing is painted when the track lies entirely outside the clip.
        if ( !g.hitClip(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height) ) {
            return;
        }

        Graphics2D g2d = (Graphics2D)g;
        // Vertical bars shade across their width and horizontal bars down their height, from
        // trackColor to trackHighlightColor.
        if ( scrollbar.getOrientation() == 1 ) {
            g2d.setPaint(
                PaintUtil.createHorizontalGradient(
                    trackBounds.x, trackBounds.x + trackBounds.width, trackBounds.y,
                    trackColor, trackHighlightColor
                )
            );
            g2d.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
        } else {
            g2d.setPaint(
                PaintUtil.createVerticalGradient(
                    trackBounds.x, trackBounds.y, trackBounds.y + trackBounds.height,
                    trackColor, trackHighlightColor
                )
            );
            g2d.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
        }
    }

    protected final void paintThumb( Graphics g, JComponent c, Rectangle thumbBounds ) {
        // A disabled bar paints no thumb, only the track.
        if ( !c.isEnabled() ) {
            return;
        }

        int x = thumbBounds.x;
        int y = thumbBounds.y;
        int width = thumbBounds.width;
        int height = thumbBounds.height;

        if ( !g.hitClip(x, y, width, height) ) {
            return;
        }

        // The grip colors use brightness factors 1.2 and 0.85 on the base thumb color.
        Color grooveDark = PaintUtil.adjustSaturationBrightness(thumbBase, 1.0, 1.2);
        Color grooveLight = PaintUtil.adjustSaturationBrightness(thumbBase, 1.0, 0.85);

        Graphics2D g2d = (Graphics2D)g;
        // Drawing below uses coordinates relative to the thumb's corner. The finally block undoes
        // the translation so that later painting with g is not shifted.
        g2d.translate(x, y);

        try {
            if ( scrollbar.getOrientation() == 1 ) {
                paintThumbShape( g2d, width, height, true, isDragging );

                // Dark lines run from x=2 to width-5 at centerY-3, centerY-1 and centerY+1. Light
                // lines follow one pixel lower, from x=3 to width-4. For a height of 40, the dark
                // lines fall at 17, 19 and 21 and the light lines at 18, 20 and 22.
                int centerY = height / 2;
                int rightInset = width - 5;

                g2d.setColor( grooveDark );
                PaintUtil.drawHorizontalSpan( g2d, 2, rightInset, centerY - 3 );
                PaintUtil.drawHorizontalSpan( g2d, 2, rightInset, centerY - 1 );
                PaintUtil.drawHorizontalSpan( g2d, 2, rightInset, centerY + 1 );

                ++rightInset;
                g2d.setColor( grooveLight );
                PaintUtil.drawHorizontalSpan( g2d, 3, rightInset, centerY - 2 );
                PaintUtil.drawHorizontalSpan( g2d, 3, rightInset, centerY );
                PaintUtil.drawHorizontalSpan( g2d, 3, rightInset, centerY + 2 );
            } else {
                paintThumbShape( g2d, width, height, false, isDragging );

                // The same grip turned sideways, with lines running down the thumb in columns
                // around centerX.
                int centerX = width / 2;
                int bottomInset = height - 5;

                g2d.setColor( grooveDark );
                PaintUtil.drawVerticalSpan(g2d, centerX - 3, 2, bottomInset);
                PaintUtil.drawVerticalSpan(g2d, centerX - 1, 2, bottomInset);
                PaintUtil.drawVerticalSpan(g2d, centerX + 1, 2, bottomInset);

                ++bottomInset;
                g2d.setColor(grooveLight);
                PaintUtil.drawVerticalSpan(g2d, centerX - 2, 3, bottomInset);
                PaintUtil.drawVerticalSpan(g2d, centerX,     3, bottomInset);
                PaintUtil.drawVerticalSpan(g2d, centerX + 2, 3, bottomInset);
            }
        } finally {
            g2d.translate(-x, -y);
        }
    }

    /**
     * Paints the thumb at the origin in width by height. It draws a shade box offset one pixel
     * right and down, then a gradient body one pixel smaller, a rounded border, and two bevel
     * lines on each side. vertical chooses the gradient direction; dragging darkens the body and
     * swaps the light and dark bevels.
     */
    public final void paintThumbShape( Graphics2D g2d, int width, int height, boolean vertical, boolean dragging ) {
        g2d.setColor( thumbShade );
        BorderPainter.fillBeveledBox( g2d, 1, 1, width - 1, height - 1, 1 );

        // Every later box uses the reduced size, so it sits one pixel inside the shade box on the
        // right and bottom.
        --width;
        --height;

        // While dragging, the body's base is the thumb color at brightness factor 0.8.
        Color base = dragging
            ? PaintUtil.adjustSaturationBrightness( thumbBase, 1.0, 0.8 )
            : thumbBase;

        if ( vertical ) {
            g2d.setPaint( PaintUtil.createHorizontalGradient( 0, width, 0, base, thumbHighlight ) );
        } else {
            g2d.setPaint( PaintUtil.createVerticalGradient( 0, 0, height, base, thumbHighlight ) );
        }
        BorderPainter.fillBeveledBox( g2d, 0, 0, width - 1, height - 1, 1 );

        g2d.setColor( thumbBorder );
        BorderPainter.drawRoundCorners( g2d, 0, 0, width - 1, height - 1, 1, true );

        Color lighter = PaintUtil.adjustSaturationBrightness(base, 1.0, 1.2);
        Color darker = PaintUtil.adjustSaturationBrightness(base, 1.0, 0.8);

        Color outerA;
        Color innerA;
        Color innerB;
        Color outerB;

        // Swapping lighter and darker between the top-left and bottom-right bevels inverts the
        // relief during a drag. Alpha values from 60 to 120 keep the bevel lines translucent.
        if ( dragging ) {
            outerA = PaintUtil.withAlpha(darker, 80);
            innerA = PaintUtil.withAlpha(darker, 60);
            innerB = PaintUtil.withAlpha(lighter, 80);
            outerB = PaintUtil.withAlpha(lighter, 120);
        } else {
            outerA = PaintUtil.withAlpha(lighter, 120);
            innerA = PaintUtil.withAlpha(lighter, 80);
            innerB = PaintUtil.withAlpha(darker, 60);
            outerB = PaintUtil.withAlpha(darker, 80);
        }

        g2d.setColor(outerA);
        BorderPainter.drawBevelTopLeft(g2d, 1, 1, width - 2, height - 2, 1);

        g2d.setColor(innerA);
        BorderPainter.drawBevelTopLeft(g2d, 2, 2, width - 4, height - 4, 0);

        g2d.setColor(innerB);
        BorderPainter.drawBevelBottomRight(g2d, 3, 3, width - 3, height - 3, 0);

        g2d.setColor(outerB);
        BorderPainter.drawBevelBottomRight(g2d, 1, 1, width - 2, height - 2, 1);
    }

    /**
     * Opens the protected TrackListener to ScrollTrackListener.
     */
    class TrackHandler extends TrackListener {
    }

    // Accessors used by the scroll bar's helper classes
    static boolean isDragging( ThemedScrollBarUI ui ) {
        return ui.isDragging;
    }

    static boolean isThumbDragging( ThemedScrollBarUI ui ) {
        return ui.isDragging;
    }

    static Rectangle trackBoundsOf( ThemedScrollBarUI ui ) {
        return ui.getTrackBounds();
    }

    static JScrollBar scrollBarOf( ThemedScrollBarUI ui ) {
        return ui.scrollbar;
    }

    static boolean getAdjustingFlag( ThemedScrollBarUI ui ) {
        return ui.adjustingFlag;
    }

    /**
     * Returns the value just stored, so a caller can use the assignment inline.
     */
    static boolean setAdjustingFlag( ThemedScrollBarUI ui, boolean adjustingFlag ) {
        ui.adjustingFlag = adjustingFlag;
        return adjustingFlag;
    }

    static int shrinkButtonSize( ThemedScrollBarUI ui, int amount ) {
        // Steps buttonSize down by 2 and returns the new size.
        return ui.buttonSize -= 2;
    }

    static int growButtonSize( ThemedScrollBarUI ui, int amount ) {
        // Steps buttonSize up by 2 and returns the new size.
        return ui.buttonSize += 2;
    }
}
