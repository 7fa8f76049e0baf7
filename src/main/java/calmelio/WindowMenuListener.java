/*
 * Fills the "window" menu by attaching a WindowMenuBuilder to the parent frame's timer slot; any
 * other id, or a second call, fails the precondition checks.
 */
package calmelio;

import javax.swing.JMenu;

final class WindowMenuListener implements CustomMenuItemBuilder {

	private BaseFrame parent;
	
	WindowMenuListener(BaseFrame parent) {
		this.parent = parent;
	}

	public void buildMenu(String id, JMenu menu) {
		Preconditions.check("window".equals(id), "");
		Preconditions.check(BaseFrame.getTimer(parent) == null, "");
		BaseFrame.setTimer(parent, new WindowMenuBuilder(menu, parent));
	}

}
