package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One chunk of a unified diff: the line range it covers in the old file (start, count), the range
 * in the new file, and its lines as {@link EntryKey}s.
 */
final class DiffChunk implements TreeSource {
    private final HunkRange oldRange;
    private final HunkRange newRange;
    private final List lines = new ArrayList();

    public DiffChunk(HunkRange oldRange, HunkRange newRange) {
        this.oldRange = Preconditions.requireNonNull(oldRange);
        this.newRange = Preconditions.requireNonNull(newRange);
    }

    /**
     * The range in the old file.
     */
    public final HunkRange getRoot() {
        return oldRange;
    }

    /**
     * The range in the new file.
     */
    public final HunkRange getSecond() {
        return newRange;
    }

    public final List getChildren() {
        return Collections.unmodifiableList(lines);
    }

    /**
     * The parser adds the lines to the list itself.
     */
    static List itemsOf(DiffChunk chunk) {
        return chunk.lines;
    }
}
