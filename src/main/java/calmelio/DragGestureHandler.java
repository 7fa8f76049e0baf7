package calmelio;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;

/**
 * Forwards the drag gestures recognized on a tree to its drag source.
 */
final class DragGestureHandler implements DragGestureListener
{
	private final TreeDragSource source;

	DragGestureHandler(TreeDragSource source) {
		this.source = source;
	}

	public final void dragGestureRecognized(DragGestureEvent event) {
		TreeDragSource.handleDragGesture(source, event);
	}
}
