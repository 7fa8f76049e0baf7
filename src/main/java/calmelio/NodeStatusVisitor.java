package calmelio;

/**
 * Sets the flag of a {@link NodeStatusFlags} that matches each status it visits; the flags
 * accumulate over all the statuses visited.
 */
final class NodeStatusVisitor implements ActionVisitor {

    private final NodeStatusFlags flags;

    NodeStatusVisitor(NodeStatusFlags flags) {
        this.flags = flags;
    }

    public void conflict() { flags.hasConflict = true; }

    public void missingAdded() { flags.missingAdded = true; }

    public void missing() { flags.missing = true; }

    public void nonCvs() { flags.notInCvs = true; }

    public void solvedConflict() { flags.solvedConflict = true; }

    public void modified() { flags.modified = true; }

    public void removed() { flags.removed = true; }

    public void added() { flags.added = true; }

    public void unchanged() { flags.upToDate = true; }

    public void discard() { flags.remoteChanged = true; }

    public void commit() { flags.ignored = true; }

    public void update() { flags.unversionable = true; }
}
