/*
 * Handles the mouse for an AnnotationStrip. It shows a hand cursor over rows that map to a line,
 * and on click or drag it reveals that line in the strip's editor and focuses the editor. Rows are
 * looked up with a tolerance of two pixels above and below the pointer.
 */
package calmelio;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.event.MouseInputAdapter;

final class LinePointerAdapter
  extends MouseInputAdapter {

  private final calmelio.AnnotationStrip component;

  public static void install(final calmelio.AnnotationStrip component) {
    final LinePointerAdapter adapter = new LinePointerAdapter(component);
    // The adapter is registered for both listener kinds, so it receives moves and drags.
    component.addMouseListener(adapter);
    component.addMouseMotionListener(adapter);
  }

  private LinePointerAdapter(final calmelio.AnnotationStrip component) {
    this.component = component;
  }

  public final void mouseMoved(final MouseEvent e) {
    final Cursor cursor;
    if (this.findLineAt(e) != null) {
      cursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    } else {
      cursor = Cursor.getDefaultCursor();
    }
    this.component.setCursor(cursor);
  }

  public final void mouseDragged(final MouseEvent e) {
    // Dragging reveals lines continuously, as repeated clicks would.
    this.mouseClicked(e);
  }

  public final void mouseClicked(final MouseEvent e) {
    final TextBlockLine line = this.findLineAt(e);
    if (line == null) {
      return;
    }
    final calmelio.EditorViewport model = this.component.getModel();
    final RevealTarget range;
    final calmelio.ResourceProvider filter =
      model.getDocument().getSource();
    // A DiffNavigationSource builds the reveal target itself from the one-line pair.
    if (filter instanceof DiffNavigationSource) {
      final DiffNavigationSource cvsFilter = (DiffNavigationSource) filter;
      range = cvsFilter.createFor(new LinePair(line, line));
    } else {
      // Filters other than DiffNavigationSource get a fixed target built only from the single clicked
      // line.
      range = new RevealTarget(new LinePair(line, line), 0.5d, null, 0, 0);
    }
    model.revealRange(range);
    model.getEditor().requestFocusInWindow();
  }

  private TextBlockLine findLineAt(final MouseEvent e) {
    // Offsets are tried in the order 0, 1, -1, 2, -2. The exact row wins, and at equal distance
    // the row below beats the row above.
    for (int i = 0; i <= 2; i++) {
      final TextBlockLine line = this.lineAt(e, i);
      if (line != null) {
        return line;
      }
      if (i != 0) {
        final TextBlockLine line1 = this.lineAt(e, -i);
        if (line1 != null) {
          return line1;
        }
      }
    }
    return null;
  }

  private TextBlockLine lineAt(final MouseEvent e, final int offset) {
    final int y = e.getY() + offset;
    return this.component.getRow(y);
  }
}
