/*
 * Turns the drag events of a tree's drop target into state changes of its TreeDropHandler:
 * entering resets the hover and collapse state, moving or changing the action re-evaluates the
 * drop location, leaving schedules the collapse of hover-expanded nodes, and a drop goes to the
 * handler's drop logic.
 */
package calmelio;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

/**
 * Forwards drag and drop events to the static helpers of the owning handler.
 */
final class TreeDropTargetListener implements DropTargetListener {

	private TreeDropHandler owner;

	TreeDropTargetListener(TreeDropHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void dragEnter(DropTargetDragEvent event) {
		TreeDropHandler.resetState(owner);
		TreeDropHandler.clearPendingDrop(owner, null);
		// Stopping the collapse timer on re-entry keeps the nodes expanded by an earlier hover
		// open while the drag is back over the tree.
		TreeDropHandler.getAutoScrollTimer(owner).stop();
		TreeDropHandler.clearDropTarget(owner, null);
	}


	@Override
	public final void dragOver(DropTargetDragEvent event) {
		TreeDropHandler.handleDragOver(owner, event);
	}


	@Override
	public final void dropActionChanged(DropTargetDragEvent event) {
		TreeDropHandler.handleDragOver(owner, event);
	}


	@Override
	public final void dragExit(DropTargetEvent event) {
		TreeDropHandler.resetState(owner);
		TreeDropHandler.clearDropTargetAlt(owner, null);
		TreeDropHandler.clearPendingDrop(owner, null);
		// The half-second delay before the first collapse step gives the pointer time to return;
		// dragEnter then stops the timer.
		TreeDropHandler.getAutoScrollTimer(owner).setInitialDelay(500);
		TreeDropHandler.getAutoScrollTimer(owner).start();
	}


	@Override
	public final void drop(DropTargetDropEvent event) {
		TreeDropHandler.resetState(owner);
		TreeDropHandler.handleDrop(owner, event);
	}


}
