/*
 * Runnable that carries the results of a load: lists of files, folders, tags and unknown entries,
 * plus two maps keyed by entry. When run, it hands them to the worker of the owning
 * RefreshController through onLoadedWithMaps.
 */
package calmelio;

import java.util.List;
import java.util.Map;

final class ListUpdateTask implements Runnable {

    ListUpdateTask(final RefreshController owner,
                          final List files,
                          final List folders,
                          final List tags,
                          final List unknown,
                          final Map entryToLogMap,
                          final Map entryToStatusMap)
    {
        // Stores the references without copying, so whatever the caller puts into these lists and
        // maps before run executes is what the worker receives.
        this.owner = owner;
        this.files = files;
        this.folders = folders;
        this.tags = tags;
        this.unknown = unknown;
        this.entryToLogMap = entryToLogMap;
        this.entryToStatusMap = entryToStatusMap;
    }

    //###########################################################################

    private RefreshController owner;

    private List files;

    private List folders;

    private List tags;

    private List unknown;

    private Map entryToLogMap;

    private Map entryToStatusMap;

    //---------------------------------------------------------------------------

    public void run()
    {
        // Start, log and status times are read from the owner through its static accessors here,
        // so they reflect the owner's state when the task runs, not when it was created.
        RefreshController.getWorker(this.owner).onLoadedWithMaps(this.files,
                                                   this.folders,
                                                   this.tags,
                                                   this.unknown,
                                                   this.entryToLogMap,
                                                   this.entryToStatusMap,
                                                   RefreshController.getStartTime(this.owner),
                                                   RefreshController.getLogTime(this.owner),
                                                   RefreshController.getStatusTime(this.owner));
    }
}
