/*
 * Timer listener that calls TreeDropHandler.expandOnHover for its owner on every event.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class StopDragHandler implements ActionListener {

	private TreeDropHandler owner;

	StopDragHandler(TreeDropHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void actionPerformed(ActionEvent e) {
		TreeDropHandler.expandOnHover(owner);
	}


}
