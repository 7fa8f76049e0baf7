/*
 * Converts the stored file list through the service into a set. That set and this task are then
 * handed to an ApplyChangesTask, which is run through EdtUtils.runAndWait.
 */
package calmelio;

import java.util.Collection;
import java.util.List;
import java.util.Set;

/**
 * Task for refreshing lists.
 */
final class ListRefreshTask implements Applier
{
    private List files;
    final ItemConverter callback;
    final ProjectPatchApplier service;


    ListRefreshTask(ProjectPatchApplier service, List files, ItemConverter callback)
    {
        this.service = service;
        this.files = files;
        this.callback = callback;
    }


// Work

    public final void apply(DoubleListener environment, Selectable state)
    {
        final Set entries = service.convert((Collection) files);

        EdtUtils.runAndWait(new ApplyChangesTask(this, entries));
    }
}
