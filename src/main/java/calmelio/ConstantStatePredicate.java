package calmelio;

/**
 * Accepts only the missing file status.
 */
final class ConstantStatePredicate implements EntryFilter {
    /**
     * The action argument is ignored.
     */
    ConstantStatePredicate(SmartCommitAction action) {
    }

    public final boolean accept(LocalFileStatus fileState) {
        // This compares by identity, so only the MISSING constant passes.
        return fileState == LocalFileStatus.MISSING;
    }
}
