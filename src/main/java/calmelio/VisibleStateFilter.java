package calmelio;

/**
 * Accepts the files Smart Commit commits: every changed file, including those it has just
 * removed or added; unchanged, ignored and remote-only files stay out.
 */
final class VisibleStateFilter implements EntryFilter {
    VisibleStateFilter(SmartCommitAction action) {
    }

    public final boolean accept(LocalFileStatus fileState) {
        return fileState != LocalFileStatus.UNCHANGED && fileState != LocalFileStatus.IGNORED
            && fileState != LocalFileStatus.UNVERSIONABLE && fileState != LocalFileStatus.REMOTE_ONLY;
    }
}
