/*
 * Swing editor-pane UI delegate that switches on text and shape anti-aliasing while painting. It
 * does so only when the component's "paint-anti-aliased" client property is Boolean true;
 * otherwise it paints exactly as the basic UI does.
 */
package calmelio;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicEditorPaneUI;

public final class AntiAliasedEditorPaneUI extends BasicEditorPaneUI
{
	/**
	 * Each call returns a new delegate, so no painting state is shared between components.
	 */
	public static ComponentUI createUI(JComponent component)
	{
		return new AntiAliasedEditorPaneUI();
	}


	protected void paintSafely(Graphics g)
	{
		Object property;
		Boolean antiAliased;

		if ((property = getComponent().getClientProperty("paint-anti-aliased")) instanceof Boolean && (antiAliased = (Boolean)property).booleanValue())
		{
			Graphics2D g2;

			Object oldTextHint;

			Object oldHint;

			// The current hints are saved first, because the Graphics goes on to later painting
			// and must get its old hints back.
			oldTextHint = (g2 = (Graphics2D)g).getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);
			oldHint = g2.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			try
			{
				super.paintSafely(g);
			}
			catch (Throwable throwable)
			{
				// The hints are restored before rethrowing, so a failed paint does not leave
				// anti-aliasing switched on.
				g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldTextHint);
				g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHint);
				throw throwable;
			}
			g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldTextHint);
			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldHint);
			return;
		}
		else
		{
			super.paintSafely(g);
			return;
		}
	}
}
