/*
 * Timer listener for TreeDropHandler that collapses one remembered path per tick. When none are
 * left, it stops the owner's timer and runs the pending drop, if any, once.
 */
package calmelio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.tree.TreePath;

final class CollapseStepTimer implements ActionListener {

	private TreeDropHandler owner;

	CollapseStepTimer(TreeDropHandler owner) {
		this.owner = owner;
	}


	// collapses one remembered path per tick, then runs the pending drop
	@Override
	public final void actionPerformed(ActionEvent e) {
		if (TreeDropHandler.getExpandedPaths(owner).isEmpty()) {
			TreeDropHandler.getAutoScrollTimer(owner).stop();
			if (TreeDropHandler.getPendingDrop(owner) != null) {
				TreeDropHandler.getPendingDrop(owner).run();
				// Clearing the pending drop keeps a later tick from running the same drop again.
				TreeDropHandler.clearPendingDrop(owner, null);
			}
			return;
		}
		Iterator<TreePath> iter = TreeDropHandler.getExpandedPaths(owner).iterator();
		if (!iter.hasNext()) {
			TreeDropHandler.getAutoScrollTimer(owner).stop();
			return;
		}
		owner.tree.collapsePath(iter.next());
		// Removing through the iterator shrinks the owner's shared collection, so the next tick
		// collapses the next path.
		iter.remove();
	}


}
