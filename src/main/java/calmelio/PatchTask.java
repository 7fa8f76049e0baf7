/*
 * Applies a patch with the given applier to the stored files under the root node's file. An
 * IOException is logged and reported through the context instead of being thrown.
 */
package calmelio;

import java.io.IOException;
import java.util.List;

/**
 * An applier doing patching.
 */
final class PatchTask implements Applier
{
    private PatchApplier lease;
    private List files;
    private WorkingDirectoryNode root;
    private ResultHandler3 context;

    PatchTask(ProjectPatchApplier owner, PatchApplier applier, List files,
            WorkingDirectoryNode root, ResultHandler3 context)
    {
        this.lease = applier;
        this.files = files;
        this.root = root;
        this.context = context;
    }


// Work

    public final void apply(DoubleListener environment, Selectable state)
    {
        // Sets the applier's last-modified value to ten seconds (10000 ms) past the current time.
        this.lease.setLastModified(
            new Long(System.currentTimeMillis() + 10000));

        try {
            this.lease.applyPatch(this.files,
                root.getFile());
        } catch (IOException e) {
            ProjectPatchApplier.getLog().error(
                "I/O error during patching", e);

            FileErrors.reportIOError(e, context);
        }
    }
}
