/*
 * Runnable that reports an empty load to the owning RefreshController's worker. run passes four
 * empty lists and null for both maps to onLoadedWithMaps, together with the owner's start, log and
 * status times read at run time.
 */
package calmelio;

import java.util.ArrayList;

final class OwnerTask implements Runnable {

    OwnerTask(final RefreshController owner)
    {
        this.owner = owner;
    }

    //###########################################################################

    private RefreshController owner;

    //---------------------------------------------------------------------------

    public void run()
    {
        // New ArrayList instances are created on each run, so no two calls share a list.
        RefreshController.getWorker(this.owner).onLoadedWithMaps(new ArrayList(),
                                                   new ArrayList(),
                                                   new ArrayList(),
                                                   new ArrayList(),
                                                   null,
                                                   null,
                                                   RefreshController.getStartTime(this.owner),
                                                   RefreshController.getLogTime(this.owner),
                                                   RefreshController.getStatusTime(this.owner));
    }
}
