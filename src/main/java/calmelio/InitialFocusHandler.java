/*
 * Prepares the editors of a focus group: each call refreshes every editor, and only the first call
 * also focuses the first enabled viewport, requests window focus for its editor and moves it to
 * the first matching line pair that DiffUtil finds in the editor's buffer. The first-call flag is
 * plain state that is only touched on the event thread.
 */
package calmelio;

import java.util.Iterator;

public final class InitialFocusHandler {
    private final FocusGroup focusGroup;
    private boolean first = true;

    public InitialFocusHandler(FocusGroup focusGroup) {
        Preconditions.requireNonNull(focusGroup);
        this.focusGroup = focusGroup;
    }

    /**
     * Must run on the event thread. Every call refreshes all editors, but focus is moved only on the
     * first call.
     */
    public final void apply() {
        EdtUtils.assertEventThread();
        for (Iterator i = this.focusGroup.iterator(); i.hasNext();) {
            EditorViewport ch = (EditorViewport) i.next();
            ch.getEditor().refresh();
        }
        if (!this.first) return;
        this.first = false;
        this.focusGroup.focusFirstEnabled();
        EditorViewport ch = this.focusGroup.getFocused();
        if (ch == null) return;
        Editor e = ch.getEditor();
        e.requestFocusInWindow();
        ManagedDocument d = e.getDocument();
        LineRootElement buffer = d.getBuffer();
        // The document's source must be a DiffNavigationSource; any other type fails the cast.
        DiffNavigationSource filter = (DiffNavigationSource) ch.getDocument().getSource();
        LinePair match = DiffUtil.findFirstMatching(buffer, filter);
        // Without a match, the editor keeps the focus but no position is set.
        if (match == null) return;
        FocusHelper.focusComponent(ch, filter.createFor(match));
    }
}
