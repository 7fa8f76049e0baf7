/*
 * Holds groups of items and derives two flat lists from them on demand: one with every
 * BranchFactory item and one with every Revision item, each in group order and then item order.
 * Both derived lists are cached after the first request and cleared by setGroups, so they are
 * rebuilt from the new groups on next access.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class ItemLists {
    private final List groups = new ArrayList();
    private List avItems;
    private List heItems;

    public final void setGroups(List groups) {
        // Each group is copied, so later changes to the caller's lists do not reach the stored
        // groups.
        this.groups.clear();
        for (Iterator i = groups.iterator(); i.hasNext();) {
            List g = (List) i.next();
            this.groups.add(new ArrayList(g));
        }
        
        // The caches describe the old groups and must be rebuilt.
        this.avItems = null;
        this.heItems = null;
    }
    
    public final List getHeItems() {
        if (this.heItems == null) {
            this.heItems = new ArrayList();
            for (Iterator gi = this.groups.iterator(); gi.hasNext();) {
                List gr = (List) gi.next();
                for (Iterator ai = gr.iterator(); ai.hasNext();) {
                    // Every item must be an AbstractRequest; any other type fails the cast.
                    AbstractRequest a = (AbstractRequest) ai.next();
                    if (a instanceof BranchFactory) {
                        this.heItems.add((BranchFactory) a);
                    }
                }
            }
        }
        // Repeated calls return the same list object until setGroups runs.
        return this.heItems;
    }
    
    public final List getAvItems() {
        if (this.avItems == null) {
            this.avItems = new ArrayList();
            for (Iterator gi = this.groups.iterator(); gi.hasNext();) {
                List gr = (List) gi.next();
                for (Iterator ai = gr.iterator(); ai.hasNext();) {
                    AbstractRequest a = (AbstractRequest) ai.next();
                    if (a instanceof Revision) {
                        this.avItems.add((Revision) a);
                    }
                }
            }
        }
        return this.avItems;
    }
}
