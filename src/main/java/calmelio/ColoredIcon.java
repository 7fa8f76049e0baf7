/*
 * Base for small Swing icons drawn in one colour. paintIcon turns on antialiasing, moves the
 * origin to the requested position and sets the stored colour. It then lets the subclass draw in
 * local coordinates and undoes both changes. The colour starts as black and changes only through
 * the static setColor.
 */
package calmelio;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.Icon;

abstract class ColoredIcon implements Icon {
    private Color color = Color.black;
    
    protected abstract void paintContent(Graphics2D g);
    
    public final int getIconHeight() {
	// The height is 6 when PlatformInfo.isMacOs reports true and 10 otherwise.
	return PlatformInfo.isMacOs() ? 6 : 10;
    }
    
    public final int getIconWidth() {
	return 6;
    }

    public final void paintIcon(Component c, Graphics g_, int x, int y) {
	final Graphics2D g;
	final Object previousAntialias;

	previousAntialias = (g = (Graphics2D) g_).getRenderingHint(RenderingHints.KEY_ANTIALIASING);
	g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

	// paint at right location
	g_.translate(x, y);
	// The finally block restores the translation and the previous antialiasing hint even if
	// paintContent throws, so the shared Graphics is left as it was found.
	try {
	    g_.setColor(color);
	    paintContent(g);
	} finally {
	    // undo translation
	    g_.translate(-x, -y);
	    // restore graphics state
	    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, previousAntialias);
	}
    }
    
    
    static void setColor(ColoredIcon i, Color c) { i.color = c; }
}
