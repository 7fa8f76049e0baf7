/*
 * Forwards the focused editor's caret location to an IntPairListener, passing the point's y value
 * first and its x value second, whenever a caret moves or refresh2 is called. The MergePanel's
 * pane linker decides which editor counts as focused.
 */
package calmelio;

import java.awt.Point;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

final class CaretPositionListener implements CaretListener, FocusedEditorListener {
    private IntPairListener listener;
    private MergePanel mergePanel;

    CaretPositionListener(MergePanel mergePanel2, IntPairListener listener) {
        this.mergePanel = mergePanel2;
        this.listener = listener;
    }

    public final void caretUpdate(CaretEvent e) {
        Editor e2 = this.mergePanel.getPaneLinker().getFocusedComponent();
        // No focused editor or no caret location means no value is sent.
        if (e2 == null) return;
        Point p = e2.getCaretLocation();
        if (p == null) return;
        this.listener.onChange(p.y, p.x);
    }

    /**
     * A click into the other editor moves its caret before it gains the focus.
     */
    public final void refresh2() {
        // caretUpdate ignores its event, so null is passed.
        caretUpdate(null);
    }
}
