/*
 * Compares a set target value with a HeightTreeNode's absolute x. For example, with value 5 it
 * gives -1 at x 8, 1 at x 3 and 0 at x 5.
 */
package calmelio;

final class IndexScoreFunction implements ScoreFunction {
    private int value;

    public final void setValue(int value_) {
        this.value = value_;
    }

    public final int score(NodeBase node) {
        final int start = ((HeightTreeNode) node).getAbsoluteX();
        if (value < start) {
            return -1;
        }

        if (value > start) {
            return 1;
        }

        return 0;
    }
}
