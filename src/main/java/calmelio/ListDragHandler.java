/*
 * Drop target handler that delegates to a ListHandler. A drag is refused, by returning no drag
 * action, when the handler does not accept the elements; otherwise the anchor table's visible
 * region serves as the drag action. A drop passes the dragged elements to the handler's apply.
 */
package calmelio;

import java.awt.Point;
import java.util.List;

/**
 * Updates list items's order after a drag-and-drop operation completes.
 */
public final class ListDragHandler extends DropTargetHandler {
  private final ListHandler handler;

  public ListDragHandler(FileTable table, ListHandler handler) {
    super(table);
    this.handler = Preconditions.requireNonNull(handler);
  }

  protected final void performDrop(SettingsProvider dragAction, List dragElements) {
    this.handler.apply(dragElements);
  }

  protected final SettingsProvider createDragAction(List dragElements, Point point,
      FileTable anchor) {
    if (!this.handler.accepts(dragElements))
      return null;
    return VisibleRegion.fromComponent(anchor);
  }
}
