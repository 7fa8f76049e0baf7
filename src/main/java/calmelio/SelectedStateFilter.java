package calmelio;

/**
 * Accepts the files not yet in CVS, which Smart Commit adds before the commit.
 */
final class SelectedStateFilter implements EntryFilter {
    SelectedStateFilter(CommitAction4 action) {
    }

    public final boolean accept(FileStatus4 fileState) {
        return fileState == FileStatus4.NON_CVS;
    }
}
