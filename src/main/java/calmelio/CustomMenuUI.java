/*
 * Extends the basic menu delegate so a top-level menu is filled with the selection background
 * while the pointer is over it and it is not open. createUI gives each menu its own delegate. The
 * rollover listener is attached when listeners are installed and removed when they are
 * uninstalled, and paintBackground does the extra painting.
 */
package calmelio;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseListener;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuUI;

/**
 * Menu delegate of Gentle3dLookAndFeel: a menu in the menu bar is highlighted while the pointer is
 * over it, like an open one.
 */
public final class CustomMenuUI extends BasicMenuUI {

	/**
	 * One listener object per delegate, so uninstallListeners removes exactly the listener that
	 * was added.
	 */
	private final MouseListener rolloverListener = new RolloverListener(this);

	public static ComponentUI createUI(JComponent c) {
		return new CustomMenuUI();
	}

	protected void installListeners() {
		super.installListeners();
		menuItem.addMouseListener(rolloverListener);
	}

	protected void uninstallListeners() {
		// Removed before the base class uninstalls its own listeners, the reverse of the install
		// order.
		menuItem.removeMouseListener(rolloverListener);
		super.uninstallListeners();
	}

	protected void paintBackground(Graphics g, JMenuItem item, Color bgColor) {
		ButtonModel model = item.getModel();
		// Only a top-level menu that is rolled over, enabled and not selected gets the fill; an
		// open menu falls through to the base painting.
		if (((JMenu) item).isTopLevelMenu() && model.isRollover() && !model.isSelected() && model.isEnabled()) {
			g.setColor(UIManager.getColor("MenuItem.selectionBackground"));
			g.fillRect(0, 0, item.getWidth(), item.getHeight());
			return;
		}
		super.paintBackground(g, item, bgColor);
	}
}
