package calmelio;

/**
 * Accepts only the missing file status.
 */
final class ConstantStatePredicate implements EntryFilter {
    /**
     * The action argument is ignored.
     */
    ConstantStatePredicate(CommitAction4 action) {
    }

    public final boolean accept(FileStatus4 fileState) {
        // This compares by identity, so only the MISSING constant passes.
        return fileState == FileStatus4.MISSING;
    }
}
