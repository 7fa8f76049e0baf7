package calmelio;

/**
 * Accepts the files Smart Commit commits: every changed file, including those it has just
 * removed or added; unchanged, ignored and remote-only files stay out.
 */
final class VisibleStateFilter implements EntryFilter {
    VisibleStateFilter(CommitAction4 action) {
    }

    public final boolean accept(FileStatus4 fileState) {
        return fileState != FileStatus4.UNCHANGED && fileState != FileStatus4.IGNORED
            && fileState != FileStatus4.UNVERSIONABLE && fileState != FileStatus4.REMOTE_ONLY;
    }
}
