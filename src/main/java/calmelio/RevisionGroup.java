package calmelio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/**
 * A changeset always holds at least the revision given to the constructor; revisions are never
 * removed.
 */
public final class RevisionGroup
{
    private final Collection items = new ArrayList();
    private final WorkingDirectoryNode root;

    /**
     * Creates a changeset for a given root and a first revision.
     *
     * @param root the root node
     * @param revision the new file revision to be part of this changeset
     */
    public RevisionGroup(WorkingDirectoryNode root, FileRevision revision)
    {
        // Both the root and the first revision must be non-null.
        this.root = Preconditions.requireNonNull(root);

        Preconditions.requireNonNull(revision);
        items.add(revision);
    }


    /**
     * Returns the items of this changeset.
     *
     * @return the unmodifiable items
     */
    public final Collection getItems()
    {
        return Collections.unmodifiableCollection(items);
    }

    /**
     * Returns the root directory node.
     *
     * @return the root node
     */
    public final WorkingDirectoryNode getRoot()
    {
        return root;
    }

    /**
     * Adds the given revision to the list of revisions.
     *
     * @param revision the revision to add
     */
    public final void addItem(FileRevision revision)
    {
        Preconditions.requireNonNull(revision);
        // Duplicates are kept, since the items are held in a list.
        items.add(revision);
    }
}
