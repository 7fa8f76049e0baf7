/*
 * Delays three-way diff rebuilds. onLoadedWithMaps stores the loaded lists, maps and the three
 * documents' modification stamps, then triggers the delay timer, or cancels it when fileRevisions
 * is null. When the timer runs, SideBySideDiffBuilder rebuilds the diff from the stored data and
 * onUpdate is called. This happens only if none of the three documents changed since the stamps
 * were taken.
 */
package calmelio;

import java.util.List;
import java.util.Map;

/**
 * An updater which delays snapshot updates and applies changes later
 * automatically.
 *
 */
final class SnapshotUpdater extends DelayTimer {
    private final Runnable onUpdate;

    private final DiffPaneSet context;
    private final MergeSettings scheduler;

    private List files;
    private List dirs;
    private List tags;
    private List branches;
    private Map fileRevisions;
    private Map tagRevisions;
    private long fileStamp;
    private long tagStamp;
    private long branchStamp;

    public SnapshotUpdater(DiffPaneSet context, MergeSettings scheduler, Runnable onUpdate) {
        super(200, true);

        Preconditions.requireNonNull(context);
        Preconditions.requireNonNull(scheduler);
        Preconditions.requireNonNull(onUpdate);

        this.context = context;
        this.scheduler = scheduler;
        this.onUpdate = onUpdate;
    }

    protected final void run() {
        // Despite their names, these flags are true when a document's stamp still equals the
        // stored one, meaning it is unchanged. Any mismatch means the stored data is stale, so the
        // rebuild is skipped until new data arrives.
        boolean fileChanged = context.getLeftDocument().getModificationStamp() == fileStamp;
        boolean tagChanged = context.getMiddleDocument().getModificationStamp() == tagStamp;
        boolean branchChanged = context.getRightDocument().getModificationStamp() == branchStamp;

        if (!(fileChanged && tagChanged && branchChanged)) {
            return;
        }

        final SideBySideDiffBuilder task = new SideBySideDiffBuilder(
                context.getLeftDocument(), context.getLeftNodes(),
                context.getMiddleDocument(), context.getMiddleNodes(),
                context.getRightDocument(), context.getRightNodes(),
                scheduler);
        task.diff(files, dirs, fileRevisions, tagRevisions, tags, branches);
        onUpdate.run();
    }

    public final void onLoadedWithMaps(List files, List dirs, List tags, List branches, Map fileRevisions, Map tagRevisions, long fileStamp, long tagStamp, long branchStamp) {
        this.fileStamp = fileStamp;
        this.tagStamp = tagStamp;
        this.branchStamp = branchStamp;

        // update data
        this.files = files;
        this.dirs = dirs;
        this.tags = tags;
        this.branches = branches;
        this.fileRevisions = fileRevisions;
        this.tagRevisions = tagRevisions;

        // A null fileRevisions map cancels any pending run instead of diffing with incomplete
        // data. The other fields are still overwritten.
        if (fileRevisions == null) {
            cancel();
        } else {
            trigger();
        }
    }
}
