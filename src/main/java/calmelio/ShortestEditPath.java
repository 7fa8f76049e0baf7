/*
 * Runs one direction of a diagonal edit-path search that moves toward smaller positions. It seeds
 * the progress window at the diagonal given by the two lengths. It then takes the furthest value
 * reachable on each diagonal from its neighbours, and slides down matching runs. pathCost turns a
 * stored value and offset into a distance measured from the two lengths.
 */
package calmelio;

final class ShortestEditPath extends DiffSearchBase {
    private int diagonal;
    private int oldLength;
    private int newLength;

    public ShortestEditPath(int remaining, int needed) {
        super(new SlidingIntWindow(remaining + needed));
    }

    @Override
    protected final int computeFurthest(SlidingIntWindow progress, int index, int currentScore) {
        // At the upper bound (index - diagonal == score) the value comes from index - 1, and at
        // the lower bound it comes from index + 1 minus one. Between them, the smaller neighbour
        // wins and ties go to index + 1. At score 0 and index == diagonal, the seed is read,
        // giving oldLength.
        if ((index - this.diagonal != currentScore)
            && (index - this.diagonal == -currentScore
            || progress.getValue(index + 1) <= progress.getValue(index - 1))) {
            return progress.getValue(index + 1) - 1;
        }
        else {
            return progress.getValue(index - 1);
        }
    }

    @Override
    protected final int followSnake(IntRange row, int fromX, int fromY) throws DiffException {
        int x = fromX;

        // Steps x and y down together while both stay positive and row.isInRange accepts the pair;
        // e.g. from (4,3) with every pair accepted, it stops at y 0 and returns x 1.
        for (int y = fromY; x > 0 && y > 0 && row.isInRange(x, y); --x, --y) {
        }

        return x;
    }

    @Override
    protected final void initialize(IntRange diffRange, SlidingIntWindow progress) {
        this.oldLength = diffRange.getMin();
        this.newLength = diffRange.getMax();
        // E.g. min 5 and max 3 give diagonal 2, so the seed value 5 goes to index 1.
        this.diagonal = this.oldLength - this.newLength;
        progress.setOffset(this.diagonal);
        progress.setValue(this.diagonal - 1, this.oldLength);
    }

    public final int pathCost(int index) {
        return this.oldLength - this.getValue(index) + this.newLength - this.getOffsetAt(index);
    }
}
