/*
 * Property listener for tooltips. It rebuilds the HTML renderer when the tip text, font or
 * foreground changes, and refreshes the border and colors when the tooltip's component changes.
 */
package calmelio;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JToolTip;
import javax.swing.plaf.basic.BasicHTML;

final class ToolTipPropertyListener implements PropertyChangeListener {

	ToolTipPropertyListener() {
	}

	public final void propertyChange(PropertyChangeEvent event) {
		String property = event.getPropertyName();
		if ("tiptext".equals(property) || "font".equals(property) || "foreground".equals(property)) {
			// The event source is cast to JToolTip, so if this listener is attached to any other
			// component, these properties throw ClassCastException.
			JToolTip component = (JToolTip) event.getSource();
			BasicHTML.updateRenderer(component, component.getTipText());
		}
		else if ("component".equals(property)) {
			JToolTip component = (JToolTip) event.getSource();
			// Only tooltips using AcceleratorToolTipUI get the refresh. Tooltips with any other UI
			// are left unchanged.
			if (component.getUI() instanceof AcceleratorToolTipUI) {
				AcceleratorToolTipUI ui = (AcceleratorToolTipUI) component.getUI();
				AcceleratorToolTipUI.refreshBorderAndColors(ui, component);
			}
		}
	}

}
