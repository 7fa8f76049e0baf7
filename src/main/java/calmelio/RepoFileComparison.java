package calmelio;

import java.io.IOException;

/**
 * Change report of the local and the repository changes: each changed file of the selection
 * beside the latest revision of its branch in the repository.
 */
final class RepoFileComparison extends FileCompareTask {
    public RepoFileComparison(FileHandler handler, ChangeContext changeContext, OutputSink sink) throws IOException {
        super(handler, changeContext, sink, changeContext.getContext().getEventHandler());
    }

    /**
     * The file's sticky tag or branch, or the head of the trunk, also for a file unchanged
     * locally; null for an added file.
     */
    protected final String revisionOf(WorkingFileNode node) {
        if (node.getStatus() != LocalFileStatus.UNCHANGED && super.revisionOf(node) == null) {
            return null;
        }
        final String sticky = node.getEntryStickyTag();
        return sticky != null ? sticky : "HEAD";
    }

    public final String getName() {
        return ChangeLabels.localAndRepositoryLabel(getTitle(), null, null);
    }

    public final String getName2() {
        return "Latest Repository File";
    }
}
