/*
 * Windows look-and-feel button delegate that one shared instance serves for every button. It
 * widens text-only buttons to at least 80 pixels and paints the focus ring only while the button
 * being painted is enabled.
 */
package calmelio;

import com.sun.java.swing.plaf.windows.WindowsButtonUI;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;

public final class MinWidthButtonUI extends WindowsButtonUI{
	private static final MinWidthButtonUI INSTANCE = new MinWidthButtonUI();
	/**
	 * Set by paint just before the superclass paints, and read by paintFocus during that same
	 * paint pass.
	 */
	private boolean m_focusAllowed;

	public static ComponentUI createUI( JComponent c ){
		return INSTANCE;
	}

	public final Dimension getPreferredSize( JComponent comp ){
		Dimension preferredSize = super.getPreferredSize( comp );
		AbstractButton buttonComp = (AbstractButton)comp;
		String text = null;
		// Buttons with an icon or empty text keep their width; a text button preferring 60 gets
		// 80, while one preferring 95 stays 95.
		if( preferredSize != null &&
			( text = buttonComp.getText() )
				!= null && text.length() > 0 && buttonComp.getIcon() == null )
			preferredSize.width = Math.max( preferredSize.width, 80 );
		return preferredSize;
	}

	/**
	 * Synchronized because every button shares this instance and its flag.
	 */
	public final synchronized void paint( Graphics g, JComponent b ){
		m_focusAllowed = b.isEnabled();
		super.paint( g, b );
	}

	protected final void paintFocus( Graphics g, AbstractButton b,
									 Rectangle viewRect, Rectangle textRect,
									 Rectangle iconRect ){
		if( !m_focusAllowed )
			return;
		super.paintFocus( g, b, viewRect, textRect, iconRect );
	}
}
