/*
 * Keeps the viewports of a panel group aligned. When one viewport scrolls, each other viewport
 * gets the same horizontal offset, clamped to its own width. Its vertical offset is mapped in
 * proportion between the change pairs around the middle of the source view, found in the other
 * pane through createHandler, and then the carets of the unfocused panes are moved into their
 * visible area. Caret moves also trigger that caret alignment. A depth counter makes events caused
 * by these adjustments return early, and the last synced position of each viewport filters out
 * notifications in which nothing moved.
 */
package calmelio;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps the scroll positions and carets of the viewports of a panel group aligned with each other.
 */
public final class ViewportSynchronizer implements CaretListener, ChangeListener {

    /**
     * Position of each viewport at the end of the last sync. A viewport with no entry is treated
     * as moved vertically.
     */
    private final Map lastViewPositions = new HashMap();

    private final PanelProvider viewGroup;

    /**
     * Nesting depth of the synchronization. Events that arrive while it is positive are the result
     * of changes performed by this class and are ignored.
     */
    private int syncDepth;

    /**
     * Only viewports in the group at construction time get the change and caret listeners.
     */
    public ViewportSynchronizer(final PanelProvider viewGroup) {
        Preconditions.requireNonNull(viewGroup);
        this.viewGroup = viewGroup;
        for (final Iterator it = viewGroup.getPanel().iterator(); it.hasNext();) {
            final EditorViewport v = (EditorViewport)it.next();
            v.addChangeListener(this);
            v.getEditor().addCaretListener(this);
        }
    }

    /**
     * @see javax.swing.event.ChangeListener#stateChanged(javax.swing.event.ChangeEvent)
     */
    public final void stateChanged(final ChangeEvent e) {
        // Scrolling done below fires change events on the other viewports; this check stops them
        // from starting a nested sync.
        if (syncDepth > 0)
            return;

        final EditorViewport scroller = (EditorViewport)e.getSource();
        // No sync is done while the editor of the scrolled viewport is not showing.
        if (!scroller.getEditor().isShowing()) {
            return;
        }
        final Point lastViewPosition = (Point)lastViewPositions.get(scroller);
        final Point viewPosition = scroller.getViewPosition();
        // A change event with the same position as the last sync has nothing to propagate.
        if (lastViewPosition != null && lastViewPosition.equals(viewPosition)) {
        	return;
        }
        // A purely horizontal scroll keeps each other pane's current vertical offset.
        final boolean movedVertically = lastViewPosition == null
                	|| lastViewPosition.y != viewPosition.y;

        Preconditions.check(syncDepth == 0, "");
        syncDepth++;
        try {
            // The loop also visits the scrolled viewport itself so that its new position gets
            // recorded below.
            for (final Iterator it = viewGroup.getPanel().iterator(); it.hasNext();) {
                final EditorViewport scrollPane = (EditorViewport)it.next();
                if (scrollPane != scroller) {
                    final LineLayout scrollerLayout = scroller.getEditor().getLineLayout();
                    final LineLayout scrollPaneLayout = scrollPane.getEditor().getLineLayout();

                    // Source x clamped so the target view does not pass its editor's right edge: x
                    // 300, editor width 500, view width 400 gives min(300, 100) = 100.
                    final int x = Math.min(scroller.getViewRect().x, scrollPane.getEditor().getWidth()
                            - scrollPane.getViewRect().width);

                    // Below is an algorithm that heuristically maintains alignment of diff segments
                    // between the panes.  It searches through the diff segments bracketing the pane's
                    // scroll position, then linearly scales the scroll position according to its ratio
                    // within that scroll position.
                    final int y;
                    if (movedVertically) {
                        final LineRootElement document = scroller.getDocument().getBuffer();
                        // The scroll position ratio heuristic doesn't measure horizontal scrolling
                        final int currentY = scroller.getViewRect().y
                                + scroller.getViewRect().height / 2;
                        final TextBlockLine currentLine = scrollerLayout.rowAt(currentY);
                        if (currentLine == null) {
                            // No line at the current position
                            y = scrollPane.getViewPosition().y;
                        } else {
                            // A line with no change pair keeps the target's vertical offset.
                            final LinePair changePair = TextNavigation.getChangePair(currentLine
                                    .getNodeValue(), document);
                            if (changePair == null) {
                                y = scrollPane.getViewPosition().y;
                            } else {
                                // Walk back until a pair is found that also exists in the other pane
                                LinePair startData = changePair;
                                // Steps back through earlier pairs, jumping over lines that share
                                // a node value, until the pair's first line has a counterpart in
                                // the target pane.
                                while (startData != null
                                        && viewGroup.createHandler(scrollPane, (ListedItem)startData
                                                .getFirst().getNodeValue()) == null) {
                                    // Find the previous item and pair it
                                    final TextBlockLine prevStart = previousItem(startData.getFirst(),
                                            document);
                                    startData = prevStart == null ? null : TextNavigation
                                            .getChangePair(prevStart.getNodeValue(), document);
                                }
                                // With no earlier pair known to the target pane, the target keeps
                                // its offset.
                                if (startData == null) {
                                    y = scrollPane.getViewPosition().y;
                                } else {
                                    LinePair endData = changePair;
                                    // Mirrors the backward walk, going forward from the pair's
                                    // second line until a counterpart exists in the target pane.
                                    while (endData != null
                                            && viewGroup.createHandler(scrollPane, (ListedItem)endData
                                                    .getSecond().getNodeValue()) == null) {
                                        // Find the next item and pair it
                                        final TextBlockLine nextStart = nextItem(endData.getSecond(),
                                                document);
                                        endData = nextStart == null ? null : TextNavigation
                                                .getChangePair(nextStart.getNodeValue(), document);
                                    }
                                    if (endData == null) {
                                        y = scrollPane.getViewPosition().y;
                                    } else {
                                        // Determine percentage of current position
                                        final LinePair targetStartNode = viewGroup.createHandler(
                                                scrollPane,
                                                (ListedItem)startData.getFirst()
                                                        .getNodeValue());
                                        final LinePair targetFinishNode = viewGroup.createHandler(
                                                scrollPane,
                                                (ListedItem)endData.getSecond()
                                                        .getNodeValue());

                                        // True when neither walk moved, so the start and end pairs
                                        // are the same pair.
                                        final boolean contained = startData.getFirst() == endData
                                                .getFirst()
                                                && startData.getSecond() == endData
                                                        .getSecond();

                                        // Determine the percentage difference between the pairs
                                        final int sourceY1 = contained ? scrollerLayout
                                                .itemBottom(startData) : scrollerLayout
                                                .itemTop(startData);
                                        // For one pair the span runs from its bottom to its top;
                                        // otherwise it runs from the top of the start pair to the
                                        // bottom of the end pair. With sourceY1 100, sourceY2 300
                                        // and currentY 250, pct is 0.75.
                                        final int sourceY2 = contained ? scrollerLayout
                                                .itemTop(endData) : scrollerLayout
                                                .itemBottom(endData);
                                        // Range check
                                        final double pct = ((double)currentY - sourceY1)
                                                / ((double)sourceY2 - sourceY1);
                                        // A ratio outside 0 to 1 fails the check, and the message
                                        // carries the values it was computed from.
                                        if (!RangeUtil.isWithinZeroTo(0.0, pct, 1.0)) {
                                            Preconditions
                                                    .check(false, " " + pct + " " + currentY + " "
                                                            + sourceY1 + " " + sourceY2 + " "
                                                            + scroller.getViewRect());
                                        }

                                        // Find the equivalent position in the opposite scroll pane,
                                        // clamped into its scrollable range
                                        final int targetViewHeight = scrollPane.getViewRect().height;
                                        // The target span uses the same top or bottom choice as
                                        // the source, so both spans describe the same lines.
                                        final int targetY1 = contained ? scrollPaneLayout
                                                .itemBottom(targetStartNode) : scrollPaneLayout
                                                .itemTop(targetStartNode);
                                        final int targetY2 = contained ? scrollPaneLayout
                                                .itemTop(targetFinishNode)
                                                : scrollPaneLayout.itemBottom(targetFinishNode);
                                        // Maps the source middle to the target middle: targetY1
                                        // 400, targetY2 600 and pct 0.75 give 550; minus half of a
                                        // 200-pixel view gives 450, clamped between 0 and editor
                                        // height minus view height.
                                        y = RangeUtil.clamp(0,
                                                Math.max(0, (int)Math.round(targetY1 + (targetY2 - targetY1)
                                                        * pct)
                                                - (int)Math.round(targetViewHeight * 0.5)),
                                                scrollPane.getEditor().getHeight()
                                                        - targetViewHeight);
                                    }
                                }
                            }
                        }
                    } else {
                        // Horizontal-only scroll: the vertical offset is left unchanged.
                        y = scrollPane.getViewRect().y;
                    }

                    scrollPane.setViewPosition(new Point(x, y));
                }
                // Recorded after setViewPosition, so the event this class just caused compares
                // equal and is skipped later.
                lastViewPositions.put(scrollPane, scrollPane.getViewPosition());
            }
            // Runs while the depth is still raised, so the caret moves it makes do not re-enter
            // caretUpdate.
            scrollToCaret();
        } finally {
			// Restores the depth in finally so a failed check inside the loop does not leave
			// syncing stuck off.
			Preconditions.check(syncDepth > 0, "");
            syncDepth--;
        }
    }

    /**
     * Returns the nearest preceding line whose node value differs from the given line's, or null.
     */
    private static TextBlockLine previousItem(final TextBlockLine line, final LineRootElement document) {
        // Goes back over lines whose node value is the same object as the current one; returns
        // null once the first line is passed.
        TextBlockLine current = line;
        while (true) {
            final int index = document.indexOfLine(current);
            final TextBlockLine previous = index == 0 ? null : document.getLine(index - 1);
            if (previous == null || previous.getNodeValue() != current.getNodeValue()) {
                return previous;
            }
            current = previous;
        }
    }

    /**
     * Returns the nearest following line whose node value differs from the given line's, or null.
     */
    private static TextBlockLine nextItem(final TextBlockLine line, final LineRootElement document) {
        // Goes forward in the same way as previousItem, using nextLine, and returns null past the
        // last line.
        TextBlockLine current = line;
        while (true) {
            final TextBlockLine next = LineNavigation.nextLine(current, document);
            if (next == null || next.getNodeValue() != current.getNodeValue()) {
                return next;
            }
            current = next;
        }
    }

    /**
     * @see javax.swing.event.CaretListener#caretUpdate(javax.swing.event.CaretEvent)
     */
    public final void caretUpdate(final CaretEvent e) {
        // A caret change made by the sync itself returns here; a user caret move realigns the
        // carets in the other panes.
        if (syncDepth > 0)
            return;
        syncDepth++;
        try {
            scrollToCaret();
        } finally {
			Preconditions.check(syncDepth > 0, "");
            syncDepth--;
        }
    }

    /**
     * May change the position of the caret
     */
    private void scrollToCaret() {
        final FocusGroup group = viewGroup.getPanel();
        final Editor ctc = group.getFocusedComponent();
        // No focused editor means there is no caret to align to.
        if (ctc == null)
            return;

        // Find nearest diff/editor node opposite the other panes
        final int rowPosition = ctc.getCaretPosition();
        final ManagedDocument doc = ctc.getDocument();
        final LineRootElement buffer = doc.getBuffer();
        final TextBlockLine sourceLine = buffer.getLineAt(rowPosition);
        if (sourceLine == null) {
            return;
        }
        // May be null, in which case every other pane falls back to its middle visible line.
        final ListedItem diffNode = FocusHelper.findAlternateNode(ctc, sourceLine);

        for (final Iterator it = group.iterator(); it.hasNext();) {
            final EditorViewport v = (EditorViewport)it.next();
            // The focused pane already holds the caret that is being matched.
            if (v == group.getFocused()) {
                continue;
            }
            final LineLayout layout = v.getEditor().getLineLayout();

            // Convert the rectangle into line coordinates
            final TextBlockLine startRect = layout.rowAt(v.getViewRect().y);
            // A pane with no row at the top of its view is skipped.
            if (startRect == null)
                continue;
            // A view that extends past the text is measured to the buffer's last line.
            TextBlockLine finishRect = layout.rowAt(v.getViewRect().y + v.getViewRect().height);
            if (finishRect == null) {
                // Select last line
                finishRect = v.getDocument().getBuffer().getLine(
                        v.getDocument().getBuffer().getLineCount() - 1);
            }

            final int s = startRect.getLineIndex();
            final int f = finishRect.getLineIndex();
            // With a counterpart in this pane, the caret goes to the counterpart's first line;
            // otherwise to the middle visible line, for example (10 + 31) / 2 = 20.
            final LinePair ndp = diffNode != null ? viewGroup.createHandler(v, diffNode) : null;
            if (ndp != null) {
                alignView(v, ndp.getFirst());
            } else {
                final int midLineNum = (s + f) / 2;
                final TextBlockLine midLine = v.getDocument().getBuffer().getLine(midLineNum);
                alignView(v, midLine);
            }
        }
    }

    /**
     * Caret may be repositioned
     */
    private static void alignView(final EditorViewport v, final TextBlockLine lineIn) {
        // Moves the caret into the visible area of the viewport without scrolling it.
        final Editor e = v.getEditor();
        final LineRootElement buffer = e.getDocument().getBuffer();

        final LineLayout layout = e.getLineLayout();

        // Find the last line that starts at or above the top of the view
        TextBlockLine topLine = lineIn;
        TextBlockLine line = lineIn;
        // topLine becomes the last line starting at or above the view top; if lineIn starts below
        // the top, it stays lineIn.
        while (line != null && layout.rowTopOf(line) <= v.getViewRect().y) {
            topLine = line;
            line = line.getLineIndex() < buffer.getLineCount() - 1? buffer.getLine(line.getLineIndex() + 1) : null;
        };

        // Place caret in the first row that ends within the view
        line = topLine;
        // Tries lines from topLine downward while each row ends inside the view, stopping at the
        // first one with a visible column.
        while (line != null && layout.rowBottomOf(line) <= v.getViewRect().y + v.getViewRect().height) {
            if (placeCaretInRow(e, line, v, layout)) {
                return;
            }
            line = line.getLineIndex() < buffer.getLineCount() - 1? buffer.getLine(line.getLineIndex() + 1) : null;
        };

        // Otherwise walk upwards while the rows start within the view
        line = topLine;
        // Falls back to walking upward while rows still start at or below the view top.
        while (line != null && layout.rowTopOf(line) >= v.getViewRect().y) {
            if (placeCaretInRow(e, line, v, layout)) {
                return;
            }
            line = line.getLineIndex() > 0? buffer.getLine(line.getLineIndex() - 1) : null;
        };
    }

    /**
     * Uses the row height as its column count; returns false when even the last column starts left
     * of the view.
     */
    private static boolean placeCaretInRow(final Editor e, final TextBlockLine row, final EditorViewport v, final LineLayout layout) {
        // if the last column starts left of the viewport, don't set caret
        if (layout.columnStart(row, row.getHeight() - 1) < v.getViewRect().x) {
            return false;
        }
        // Find position corresponding to start of view
        for (int i = 0; i < row.getHeight(); i++) {
            // The first column at or right of the view's left edge gets the caret.
            if (layout.columnStart(row, i) >= v.getViewRect().x) {
                e.setCaretPosition(row.getStartOffset() + i);
                return true;
            }
        }
        // The last column passed the check above, so the loop returns by then as long as the
        // layout gives the same column starts on both calls.
        throw new AppRuntimeException();
    }
}
