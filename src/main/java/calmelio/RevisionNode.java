/*
 * Revision tree node that gathers child nodes and tag entries in two lists. addChild and addTag
 * fill them and reject null. The EntryListSource getters return these same lists, not copies, so
 * getAddedItems yields the children and getRemovedItems the tags.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

final class RevisionNode extends AbstractRevisionItem implements EntryListSource {
    // instance data for initialized instances
    private final List                children = new ArrayList();
    private final List                tags     = new ArrayList();

    // methods

    public RevisionNode(
            SignedName name,
            RevisionNode parent,
            int level,
            boolean isDeleted) {
        super(name, parent, level, isDeleted);
    }

    public final List getAddedItems() {
        return children;
    }

    public final List getRemovedItems() {
        return tags;
    }

    public final void addChild(RevisionNode child) {
        Preconditions.requireNonNull(child);
        children.add(child);
    }

    public final void addTag(TreeEntry entry) {
        Preconditions.requireNonNull(entry);
        tags.add(entry);
    }
}
