/*
 * Runnable that delivers loaded files, folders, tags and unknown entries to the owning
 * RefreshController's worker through onLoadedWithMaps, passing null for both maps. It makes the
 * same call as ListUpdateTask, but without the maps.
 */
package calmelio;

import java.util.List;

final class PlainListUpdateTask implements Runnable {

    PlainListUpdateTask(final RefreshController owner,
                               final List files,
                               final List folders,
                               final List tags,
                               final List unknown)
    {
        // The four lists are kept by reference, not copied, so the worker sees their contents as
        // of when run executes.
        this.owner = owner;
        this.files = files;
        this.folders = folders;
        this.tags = tags;
        this.unknown = unknown;
    }

    //###########################################################################

    private RefreshController owner;

    private List files;

    private List folders;

    private List tags;

    private List unknown;

    //---------------------------------------------------------------------------

    public void run()
    {
        // Start, log and status times come from the owner at run time rather than being captured
        // by the constructor.
        RefreshController.getWorker(this.owner).onLoadedWithMaps(this.files,
                                                   this.folders,
                                                   this.tags,
                                                   this.unknown,
                                                   null,
                                                   null,
                                                   RefreshController.getStartTime(this.owner),
                                                   RefreshController.getLogTime(this.owner),
                                                   RefreshController.getStatusTime(this.owner));
    }
}
