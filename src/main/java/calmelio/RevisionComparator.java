package calmelio;

/**
 * Steers a search by the rank of each node's value: negative when the wanted rank lies left of the
 * node, positive when right, 0 when the ranks are equal.
 */
final class RevisionComparator implements ScoreFunction {
    private final int rank;

    public RevisionComparator(Rankable wanted) {
        this.rank = wanted.getRank();
    }

    public final int score(NodeBase node) {
        final int nodeRank = ((HeightTreeNode) node).getNodeValue().getRank();
        return rank < nodeRank ? -1 : rank > nodeRank ? 1 : 0;
    }
}
