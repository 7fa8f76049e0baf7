/*
 * Records one insertion or deletion of a line in its owning sequence so that it can be applied and
 * reversed. apply performs the recorded kind and undo performs the opposite one, and each step
 * reports the change to the given root.
 */
package calmelio;

public final class LineChange {
    private final boolean insert;
    private final TextBlockLine line;
    private final int index;
    private final NodeSequence owner;

    public LineChange(
        TextBlockLine aLine,
        int index,
        NodeSequence aOwner,
        boolean aInsert) {
        Preconditions.requireNonNull(aLine);
        // Only the index is range checked. doDelete removes by line reference and does not use the
        // index.
        Preconditions.check(index >= 0, "");
        Preconditions.requireNonNull(aOwner);
        line = aLine;
        this.index = index;
        owner = aOwner;
        insert = aInsert;
    }

    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(insert ? "insert: " : "delete: ");
        buffer.append("index = ");
        buffer.append(index);
        buffer.append(", line = ");
        buffer.append(DebugStrings.toDebugString(line));
        return buffer.toString();
    }

    public void apply(LineRootElement root) {
        if (insert)
            doInsert(root);
        else
            doDelete(root);
    }

    public void undo(LineRootElement root) {
        if (insert)
            doDelete(root);
        else
            doInsert(root);
    }

    /**
     * True when the other change is of the opposite kind, at the same index, with the identical
     * line object; for example, an insert at 3 and a delete at 3 of one line.
     */
    public boolean sameAs(LineChange to) {
        Preconditions.requireNonNull(to);
        return insert != to.insert && index == to.index && line == to.line;
    }

    public boolean differsIndex(LineChange to) {
        return index != to.index;
    }

    private void doInsert(LineRootElement root) {
        // Insert passes the line as the first fireChange argument and null as the second, and
        // doDelete swaps them.
        owner.insert(line, index);
        root.fireChange(line, null, this);
    }

    private void doDelete(LineRootElement root) {
        owner.remove(line);
        Preconditions.check(true, "");
        root.fireChange(null, line, this);
    }
}
