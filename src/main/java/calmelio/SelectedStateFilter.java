package calmelio;

/**
 * Accepts the files not yet in CVS, which Smart Commit adds before the commit.
 */
final class SelectedStateFilter implements EntryFilter {
    SelectedStateFilter(SmartCommitAction action) {
    }

    public final boolean accept(LocalFileStatus fileState) {
        return fileState == LocalFileStatus.NON_CVS;
    }
}
