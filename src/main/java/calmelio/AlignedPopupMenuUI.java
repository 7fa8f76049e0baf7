package calmelio;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicPopupMenuUI;

/**
 * Popup menu delegate of Gentle3dLookAndFeel: before every layout, items without an icon get a
 * blank one as wide as the widest icon of the menu, so the texts of all items line up.
 */
public final class AlignedPopupMenuUI extends BasicPopupMenuUI {

	public static ComponentUI createUI(JComponent c) {
		return new AlignedPopupMenuUI();
	}

	public void installDefaults() {
		super.installDefaults();
		popupMenu.setLayout(new MenuLayoutWrapper(this, popupMenu, BoxLayout.Y_AXIS));
	}

	/**
	 * Only the blanks are replaced, so a layout that finds them in place changes nothing.
	 */
	static void alignIcons(AlignedPopupMenuUI ui) {
		Component[] items = ui.popupMenu.getComponents();
		int width = 0;
		for (int i = 0; i < items.length; i++) {
			if (items[i] instanceof JMenuItem) {
				Icon icon = ((JMenuItem) items[i]).getIcon();
				if (icon != null && !(icon instanceof Blank)) {
					width = Math.max(width, icon.getIconWidth());
				}
			}
		}
		for (int i = 0; i < items.length; i++) {
			if (items[i] instanceof JMenuItem) {
				JMenuItem item = (JMenuItem) items[i];
				Icon icon = item.getIcon();
				if (icon == null && width > 0 || icon instanceof Blank && icon.getIconWidth() != width) {
					item.setIcon(width > 0 ? new Blank(width) : null);
				}
			}
		}
	}

	/**
	 * Takes the place of a missing icon and paints nothing.
	 */
	private static final class Blank implements Icon {

		private final int width;

		Blank(int width) {
			this.width = width;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
		}

		public int getIconWidth() {
			return width;
		}

		public int getIconHeight() {
			return 1;
		}
	}
}
