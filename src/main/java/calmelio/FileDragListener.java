/*
 * Forwards each recognized drag gesture to TableDragSupport's static handler, together with the
 * drag support instance given at construction.
 */
package calmelio;

import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;

final class FileDragListener implements DragGestureListener
{
    private TableDragSupport target;

    FileDragListener(TableDragSupport tableDragSupport) {
        target = tableDragSupport;
    }

    public final void dragGestureRecognized(DragGestureEvent event) {
        TableDragSupport.handleDragGesture(target, event);
    }
}
