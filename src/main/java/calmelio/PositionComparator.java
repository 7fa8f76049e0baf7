/*
 * Scores a tree node by where a fixed vertical position falls relative to that node's span.
 */
package calmelio;

final class PositionComparator implements ScoreFunction {
    private final int position;

    public PositionComparator(int position) {
        this.position = position;
    }

    /**
     * The span is from top up to, but not including, top plus height. For example, with top 10 and
     * height 5, position 9 scores -1, positions 10 to 14 score 0, and position 15 scores 1.
     */
    public final int score(NodeBase value) {
        HeightTreeNode candidate = (HeightTreeNode) value;
        int top = candidate.getAbsoluteY();
        int height = ((HeightTreeNode) value).getHeight();
        if (this.position < top) {
            return -1;
        }
        if (this.position >= top + height) {
            return 1;
        }
        return 0;
    }
}
