package calmelio;

import com.sun.java.swing.plaf.windows.WindowsCheckBoxUI;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

/**
 * A {@link WindowsCheckBoxUI} that removes the dotted rectangle around the
 * text of a checkbox if the checkbox is disabled.
 */
public final class FocusAwareCheckBoxUI extends WindowsCheckBoxUI {

	/**
	 * One delegate is shared by all check boxes, so enabled holds only the state of the box being
	 * painted.
	 */
	private static final FocusAwareCheckBoxUI sharedInstance;

	private boolean enabled;

	static {
		sharedInstance	= new FocusAwareCheckBoxUI();
	}

	/*
	 * A factory method for use by the UIDefaults system.
	 * 
	 * @param c					Unused.
	 * 
	 * @return					The shared instance of this look&feel delegate.
	 */
	public static ComponentUI createUI(JComponent c) {

		return sharedInstance;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicCheckBoxUI#paint(java.awt.Graphics, javax.swing.JComponent)
	 */
	public final synchronized void paint(Graphics g, JComponent c) {

		// paintFocus runs from within super.paint. Synchronization keeps another paint from
		// changing enabled in between.
		this.enabled	= c.isEnabled();

		/* Remember the enabled state so that paintFocus() can skip the
		 * focus rectangle of a disabled check box.
		 */
		super.paint(g, c);
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicCheckBoxUI#paintFocus(java.awt.Graphics, java.awt.Rectangle, java.awt.Dimension)
	 */
	protected final void paintFocus(Graphics g, Rectangle t, Dimension d) {

		if (!this.enabled)
			return;

		g.setColor(getFocusColor());
		// The rectangle extends 2 pixels left and 1 pixel above the text bounds, and is 2 pixels
		// larger in width and height.
		DottedBorder.paintDottedRect(g, t.x - 2, t.y - 1, t.width + 2, t.height + 2);
	}

}
