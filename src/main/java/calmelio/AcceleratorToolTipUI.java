/*
 * Paints Swing tool tips with the shortcut key of the owning button drawn to the right of the
 * text. One UI object serves every tool tip. installUI loads colors, border, the small accelerator
 * font, the delimiter and the hide flag, and attaches a shared property listener. paint and
 * getPreferredSize follow the same two paths. HTML text is drawn and measured by the View that
 * BasicHTML keeps in the "html" client property. Plain text is drawn by hand, followed by the
 * accelerator label when one is found.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.ToolTipUI;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.text.View;

/**
 * Variation of the Swing BasicToolTipUI allowing a more flexible layout. In particular, the accelerator key
 * of the tool tip's target component is painted besides the tool tip.  
 *
 */
public final class AcceleratorToolTipUI extends ToolTipUI
{

	/**
	 * createUI returns this object for every tool tip, so the fields below are shared and each
	 * installUI overwrites them.
	 */
	private static final AcceleratorToolTipUI instance = new AcceleratorToolTipUI( );
	/**
	 * Created on the first install and then reused, so every tool tip gets the same listener
	 * object, which uninstallUI removes again.
	 */
	private static PropertyChangeListener changeListener;
	
	private Font subFont;
	private String acceleratorDelimiter;
	private boolean hideAccelerator;
	private PropertyChangeListener propertyListener;
	
    public static ComponentUI createUI( JComponent c )
    {
    	return instance;
    }

    public final void installUI( JComponent c )
    {
		JToolTip tooltip = (JToolTip)c;
		// Installs the default colors first; updateBorderAndColors may then replace them with the
		// inactive colors when the tool tip's component is disabled.
		LookAndFeel.installColorsAndFont( tooltip, "ToolTip.background", "ToolTip.foreground", "ToolTip.font" );
        updateBorderAndColors(tooltip);
        // For HTML tip text this leaves a View in the "html" client property, which getHtmlView
        // reads later.
        BasicHTML.updateRenderer(tooltip, tooltip.getTipText( ));
		
		if( changeListener == null )
			changeListener = new ToolTipPropertyListener( );
		propertyListener = changeListener;
    	tooltip.addPropertyChangeListener(propertyListener);
    	
    	// A smaller font used only for the accelerator label, in paint and in getPreferredSize
    	// alike.
    	subFont = MetalLookAndFeel.getSubTextFont( );
    	
    	acceleratorDelimiter = UIManager.getString ("MenuItem.acceleratorDelimiter");
        if (acceleratorDelimiter == null) { acceleratorDelimiter = "-"; }
        
        Boolean saved = (Boolean) UIManager.get("ToolTip.hideAccelerator");
		// Accelerators are shown unless UIManager holds Boolean true under this key.
		hideAccelerator = saved != null && saved.booleanValue( );
    }

    public final void uninstallUI( JComponent c )
    {
        LookAndFeel.uninstallBorder( c );
        BasicHTML.updateRenderer( c, "" );

        // Removes the shared listener that every install adds.
        c.removePropertyChangeListener( changeListener );
        propertyListener = null;
    }

    public final void paint( Graphics g, JComponent c )
    {
		JToolTip tip = (JToolTip)c;
		Font font = tip.getFont( );
		Dimension size = tip.getSize( );
		
		g.setColor( tip.getBackground( ) );
		g.fillRect( 0, 0, size.width, size.height );
		g.setColor( tip.getForeground( ) );
		g.setFont( font );
		String tipText = StringUtils.trimToEmpty( tip.getTipText( ) );

		Insets insets = tip.getInsets( );
		Rectangle paintTextR = new Rectangle( insets.left, insets.top, size.width - ( insets.left + insets.right ), size.height - ( insets.top + insets.bottom ) );
		// HTML text is painted by its view alone, so no accelerator is drawn on this path.
		View v = getHtmlView( tip );
		if( v != null ) 
		    v.paint( g, paintTextR ); 
		else
		{
			FontMetrics metrics = tip.getFontMetrics( font );
			// 3 pixels of left padding; getPreferredSize adds 6 to the text width to leave the
			// same gap on the right.
			int xPos = paintTextR.x + 3;
			int yPos = paintTextR.y + metrics.getAscent( );
			g.drawString( tipText, xPos, yPos );
		
			String acceleratorLabel = getAcceleratorText( tip );
			if( acceleratorLabel != null )
			{
				g.setFont( subFont );
				// The label starts 12 pixels after the end of the tip text, the same 12 that
				// getPreferredSize adds.
				g.drawString( acceleratorLabel, xPos + metrics.stringWidth( tipText ) + 12, yPos );
			}
		}
    }

    public final Dimension getPreferredSize( JComponent c )
    {
		JToolTip tip = (JToolTip)c;
		Insets insets = tip.getInsets( );
		Dimension prefSize = new Dimension( insets.left + insets.right, insets.top + insets.bottom );
		String text = StringUtils.trimToEmpty( tip.getTipText( ) );
		
		// An empty or blank tip keeps just the insets as its size.
		if( text.length( ) > 0 )
		{
			View v = getHtmlView( tip );
			if( v != null ) 
			{
			    prefSize.width += (int) v.getPreferredSpan( View.X_AXIS );
			    prefSize.height += (int) v.getPreferredSpan( View.Y_AXIS );
			} 
			else
			{
				FontMetrics fm = tip.getFontMetrics( tip.getFont( ) );
				prefSize.width += fm.stringWidth( text ) + 6;
				prefSize.height += fm.getHeight( );
				
				String acceleratorLabel = getAcceleratorText( tip );
				if( acceleratorLabel != null )
				{
				    fm = tip.getFontMetrics( subFont );
					// Example: insets of 1 on each side, text 30 wide and a label 35 wide give a
					// width of 2 + 30 + 6 + 35 + 12 = 85.
					prefSize.width += fm.stringWidth( acceleratorLabel ) + 12;
				}
			}
		}
		return prefSize;
    }

    public final Dimension getMinimumSize( JComponent c )
    {
		JToolTip tip = (JToolTip)c;
		Dimension prefSize = getPreferredSize( tip );
		
		View v = getHtmlView( tip );
		// Narrows an HTML tip by the gap between its preferred and minimum widths; plain text
		// keeps its preferred size.
		if( v != null ) 
		    prefSize.width -= ( v.getPreferredSpan( View.X_AXIS ) - v.getMinimumSpan( View.X_AXIS ) );
		
		return prefSize;
    }

    public final Dimension getMaximumSize( JComponent c )
    {
		JToolTip tip = (JToolTip)c;
		Dimension prefSize = getPreferredSize( tip );
		
		View v = getHtmlView( tip );
		// Widens an HTML tip by the gap between its maximum and preferred widths.
		if( v != null ) 
		    prefSize.width += ( v.getMaximumSpan( View.X_AXIS ) - v.getPreferredSpan( View.X_AXIS ) );
		return prefSize;
    }

	private static View getHtmlView( JToolTip c )
	{
		View html = (View)c.getClientProperty("html");
		return html;
	}
	
	/**
	 * Returns null when accelerators are hidden, when the tool tip's component is not a
	 * MouseClickButton, or when its click action has no accelerator key.
	 */
	private String getAcceleratorText( JToolTip c )
	{
		if( c == null || hideAccelerator )
			return null;
		
		JComponent component = c.getComponent( );
		if( component instanceof MouseClickButton )
		{
			MouseClickButton button = (MouseClickButton)component;
			KeyStroke binding = ActionProperties.getAcceleratorKey( button.getClickAction( ) );
			if( binding != null )
			{
				// Joins the modifier names, the delimiter read in installUI and the key name.
				return StringUtils.join( KeyEvent.getKeyModifiersText( binding.getModifiers( ) ), acceleratorDelimiter, KeyEvent.getKeyText( binding.getKeyCode( ) ) );
			}
		}
		return null;
	}

	private static void updateBorderAndColors(final JComponent c) 
	{
		final JComponent comp = ((JToolTip)c).getComponent( );
		// A tool tip without a component counts as active. For a disabled component, the inactive
		// border and colors are used only where UIManager defines them, with the normal keys as
		// fallback.
		if( comp == null || comp.isEnabled( ) )
		{
	    	LookAndFeel.installBorder( c, "ToolTip.border" );
			LookAndFeel.installColors( c, "ToolTip.background", "ToolTip.foreground" );
		}
		else
		{
	    	if( UIManager.getBorder( "ToolTip.borderInactive" ) != null )
	    		LookAndFeel.installBorder( c, "ToolTip.borderInactive" );
	    	else
	    		LookAndFeel.installBorder( c, "ToolTip.border" );
			if( UIManager.getColor( "ToolTip.backgroundInactive" ) != null )
			    LookAndFeel.installColors(c, "ToolTip.backgroundInactive", "ToolTip.foregroundInactive");
			else
			    LookAndFeel.installColors(c, "ToolTip.background", "ToolTip.foreground");
		}    
	}

	// static access to the border and color update
	static void refreshBorderAndColors( AcceleratorToolTipUI ui, JComponent c )
	{
		updateBorderAndColors( c );
	}
	
}
