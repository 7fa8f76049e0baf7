/*
 * Walks a comparison grid recursively, splitting it at the path found by a BidiDiffSearch and
 * reporting each run of matching elements as x and y bounds to a BoundsListener. One SubGridView
 * is narrowed in place for each sub-problem and restored afterwards, so the whole recursion shares
 * a single view object. Positions inside a view are 1-based; markRange converts them to 0-based
 * absolute positions before reporting.
 */
package calmelio;

/**
 * Recursive diff driver that reports matching diagonal ranges to a
 * {@link BoundsListener}.
 */
public final class MyersDiffRunner
{
    private final IntRange sourceSequence;
    private final BoundsListener changeSink;
    private final BidiDiffSearch finder;

    /**
     * Construct a new matcher object.
     * @param sourceSequence the source sequence
     * @param changeSink the sink
     * @param heuristicLimit limit passed to the search; must be at least 2
     */
    public MyersDiffRunner(final IntRange sourceSequence, final BoundsListener changeSink, final int heuristicLimit)
    {
        Asserts.check(heuristicLimit >= 2, "");

        this.sourceSequence = sourceSequence;
        this.changeSink = changeSink;
        // The search is sized once from the full sequence and reused for every sub-grid.
        finder = new BidiDiffSearch(sourceSequence.getMin(), sourceSequence.getMax(), heuristicLimit);
    }

    /**
     * Runs the diff over the whole grid.
     */
    public final void run()
        throws DiffException
    {
        walk(new SubGridView(sourceSequence));
    }

    private void walk(final SubGridView view)
        throws DiffException
    {
        // These two values act as the extents of the two sides; either below 1 means a side is
        // empty and nothing can match.
        final int minx = view.getMin();
        final int maxx = view.getMax();

        // Case base emptiness
        if(minx < 1 || maxx < 1)
        {
            return;
        }

        int editDistance = finder.findEditDistance(view);

        // Case base identical
        if(editDistance <= 0)
        {
            // Zero edits means both sides have the same length and match element for element, so
            // the whole diagonal from (1,1) to (minx,maxx) is one run.
            markRange(view, 1, minx, 1, maxx);
            return;
        }

        final int bidiStartX = finder.getPath().getStartX();
        final int bidiStartY = finder.getPath().getStartY();
        final int bidiEndX = finder.getPath().getEndX();
        final int bidiEndY = finder.getPath().getEndY();

        // A single insertion or deletion: mark the matches around it directly
        if(editDistance == 1)
        {
            // The second side has one extra element: matches run from (1,1) to just before the
            // path start in y, then resume one past the start on both axes up to the path end.
            // With minx 3, maxx 4 and a path start of (2,3), the first run is x 1..2 against y
            // 1..2.
            if(maxx == minx + 1)
            {
                markRange(view, 1, bidiStartX, 1, bidiStartY - 1);
                markRange(view,
                               bidiStartX + 1,
                               bidiEndX,
                               bidiStartY + 1,
                               bidiEndY
                    );

                return;
            }
            // Mirror case: the first side has the extra element, so the first run stops one before
            // the path start in x.
            if(minx == maxx + 1)
            {
                markRange(view, 1, bidiStartX - 1, 1, bidiStartY);
                markRange(view,
                               bidiStartX + 1,
                               bidiEndX,
                               bidiStartY + 1,
                               bidiEndY
                    );

                return;
            }
            Asserts.check(false, "");
            return;
        }

        // Absolute bounds of this view; each narrowing below is computed from them, and the
        // finally block restores them so the caller's view is unchanged on return.
        final int upperLimitStartX = view.getStartX();
        final int upperLimitStartY = view.getStartY();
        final int upperLimitEndX = view.getEndX();
        final int upperLimitEndY = view.getEndY();

        try
        {
            // Narrow to the sub-grid before the path start: view positions 1 to bidiStartX-1 and 1
            // to bidiStartY-1.
            view.setBounds(
                                       upperLimitStartX,
                                       upperLimitStartX + bidiStartX - 1,
                                       upperLimitStartY,
                                       upperLimitStartY + bidiStartY - 1
                );

            walk(view);

            // Bounds are restored before marking because markRange reads its arguments relative to
            // the view's current start.
            view.setBounds(
                                       upperLimitStartX,
                                       upperLimitEndX,
                                       upperLimitStartY,
                                       upperLimitEndY
                );

            markRange(view,
                           bidiStartX + 1,
                           bidiEndX,
                           bidiStartY + 1,
                           bidiEndY
                );

            // Narrow to the sub-grid after the path end; with start x 10 and bidiEndX 4 the new x
            // range begins at 14, just past absolute position 13.
            view.setBounds(
                                       upperLimitStartX + bidiEndX - 1 + 1,
                                       upperLimitEndX,
                                       upperLimitStartY + bidiEndY - 1 + 1,
                                       upperLimitEndY
                );

            walk(view);
        }
        finally
        {
            view.setBounds(
                                       upperLimitStartX,
                                       upperLimitEndX,
                                       upperLimitStartY,
                                       upperLimitEndY
                );
        }
    }

    private void markRange(
            final SubGridView view, final int minx, final int maxx,
            final int miny, final int maxy
        )
        throws DiffException
    {
        // A match run is a diagonal, so both axes must have the same length.
        Asserts.check(maxx - minx == maxy - miny, "");

        if(minx <= maxx && miny <= maxy)
        {
            for(int i = 0; i < maxx - minx; i++)
                Asserts.check(view.isInRange(minx + i, miny + i), "");

            // View positions become absolute, and the extra -1 below makes them 0-based; view
            // start 5 with minx 1 gives absolute 5 and reports 4.
            final int startX = view.getStartX() + minx - 1;
            final int endX = view.getStartX() + maxx - 1;
            final int startY = view.getStartY() + miny - 1;
            final int endY = view.getStartY() + maxy - 1;

            changeSink.onBoundsChanged(startX - 1, endX - 1, startY - 1, endY - 1);
        }
    }
}
