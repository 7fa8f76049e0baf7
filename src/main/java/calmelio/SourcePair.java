package calmelio;

/**
 * One file of a diff report: its path, and the contents of its old (left) and new (right) side,
 * each with the label (usually the revision) the report header shows.
 */
final class SourcePair {
    private final String name;
    private final FileStreamSource left;
    private final String leftLabel;
    private final FileStreamSource right;
    private final String rightLabel;

    public SourcePair(String name, FileStreamSource left, String leftLabel, FileStreamSource right, String rightLabel) {
        this.name = Preconditions.requireNonNull(name);
        this.left = left;
        this.leftLabel = leftLabel;
        this.right = right;
        this.rightLabel = rightLabel;
    }

    static String readName(SourcePair pair) {
        return pair.name;
    }

    /**
     * The content of the old side, or null.
     */
    static FileStreamSource readLeft(SourcePair pair) {
        return pair.left;
    }

    /**
     * The content of the new side, or null.
     */
    static FileStreamSource readRight(SourcePair pair) {
        return pair.right;
    }

    /**
     * The label of the old side, or null.
     */
    static String readPath(SourcePair pair) {
        return pair.leftLabel;
    }

    /**
     * The label of the new side, or null.
     */
    static String readLabel(SourcePair pair) {
        return pair.rightLabel;
    }
}
