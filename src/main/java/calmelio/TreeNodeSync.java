package calmelio;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import javax.swing.event.TreeModelEvent;

import net.sf.retrotranslator.runtime.java.lang._Iterable;

/**
 * Synchronizes the children of tree nodes with the children supplied by a {@link TreeStore} and
 * fires the matching tree model events.
 */
public final class TreeNodeSync {
    /**
     * The tree model (view)
     */
    private final NodeTreeModel tree;

    /**
     * Supplies, creates and updates the child nodes
     */
    private final TreeStore nodeBuilder;

    /**
     * Controls whether refresh expands a node that receives children while it had none before.
     * NEVER turns this off for the whole refresh.
     */
    private final ExpansionMode expandMode;

    /**
     * If {@link #keyProvider} is <code>null</code>, the expansion state is not restored in {@link
     * #refresh}.  Otherwise, expanded paths are restored by key value across {@link #refresh} calls.
     */
    private final ValueSupplier keyProvider;

    /**
     * Never expands nodes and never restores the expansion state.
     */
    public static TreeNodeSync create(final NodeTreeModel tree, final TreeStore nodeBuilder) {
        return new TreeNodeSync(tree, nodeBuilder, ExpansionMode.NEVER, null);
    }

    public static TreeNodeSync create(final NodeTreeModel tree, final TreeStore nodeBuilder,
            final ExpansionMode expandMode) {
        return new TreeNodeSync(tree, nodeBuilder, expandMode, null);
    }

    private TreeNodeSync(final NodeTreeModel tree, final TreeStore nodeBuilder,
            final ExpansionMode expandMode, final ValueSupplier keyProvider) {
        Preconditions.requireNonNull(tree);
        Preconditions.requireNonNull(nodeBuilder);
        this.tree = tree;
        this.nodeBuilder = nodeBuilder;
        this.expandMode = expandMode;
        // the key provider is disabled
        this.keyProvider = null;
    }

    /**
     * Refreshes nodes starting at the given node.  For each node it refreshes, it compares the
     * node's children with the children supplied by the node builder and fires the matching events.
     *
     * @param group the tree node to refresh
     */
    public final void refresh(final TreeNodeBase group, final boolean refreshView,
            final BidirectionalMap updateMap) {
        // Must run on the event thread, because it changes the model and fires events directly.
        EdtUtils.assertEventThread();

        /* Iterate through children, comparing them with items */
        final List queue = new LinkedList();
        queue.add(group);
        final Set treePathIds = keyProvider != null ? collectExpanded(group, new HashSet()) : null;

        // outer loop traverses the tree in a breadth-first search
        boolean expand = expandMode != ExpansionMode.NEVER;
        // The expand flag is a single value for the whole walk. It is updated after each dequeued
        // node, so it applies to whichever node comes next in breadth-first order. FIRST_LEVEL
        // clears it after the starting node. SINGLE keeps it only while the node just handled has
        // exactly one child. Once false, it never turns true again.
        while (queue.size() > 0) {
            // Removing from the head of the linked list takes constant time. diffChildren appends
            // children at the tail, which gives the breadth-first order.
            final TreeNodeBase node = (TreeNodeBase)queue.remove(0);
            diffChildren(node, expand, true, queue, updateMap);

            if (expand) {
                if (expandMode == ExpansionMode.FIRST_LEVEL) {
                    expand = false;
                } else if (expandMode == ExpansionMode.SINGLE) {
                    expand = node.getChildCount() == 1;
                }
            }
        }
        // A single change event on the starting node follows all the structural events of the
        // subtree.
        tree.fireTreeNodesChanged(new TreeModelEvent(tree, group.getPath()));

        if (treePathIds != null)
            restoreExpanded(group, treePathIds);
    }

    /**
     * Visits every node, expanded or not, and collects the provider's key for each expanded one.
     * Null keys are skipped.
     */
    private Set collectExpanded(final TreeNodeBase node, final Set treePathIds) {
        final boolean expanded = tree.getTreeListener().isExpanded(node.getPath());
        if (expanded) {
            final Object key = keyProvider.get();
            if (key != null) {
                treePathIds.add(key);
            }
        }
        for (final Iterator it = _Iterable.iterator(node.getChildList()); it.hasNext();) {
            final TreeNodeBase child = (TreeNodeBase)it.next();
            collectExpanded(child, treePathIds);
        }
        return treePathIds;
    }

    /**
     * Expands every node in the subtree whose key is in the collected set.
     */
    private void restoreExpanded(final TreeNodeBase node, final Set treePathIds) {
        if (treePathIds.contains(keyProvider.get())) {
            tree.getTreeListener().expandPath(node.getPath());
        }
        for (final Iterator it = _Iterable.iterator(node.getChildList()); it.hasNext();) {
            final TreeNodeBase child = (TreeNodeBase)it.next();
            restoreExpanded(child, treePathIds);
        }
    }

    private void diffChildren(final TreeNodeBase node, final boolean expand, final boolean addToQueue,
            final List queue, final BidirectionalMap oldMap) {
        // Copy the current children
        final List oldNodes = new ArrayList(node.getChildList());

        // The merge pairs the existing child nodes with the supplied items, using nodeBuilder to
        // order them. A missing first value means a new item; a missing second value means a node
        // without an item. The merge walks a snapshot because the loop inserts into the node while
        // iterating.
        final MergeIterator ii = new MergeIterator(oldNodes.iterator(), nodeBuilder
                .childrenOf(node).iterator(), nodeBuilder);

        final List added = new ArrayList();
        final List deleted = new ArrayList();
        final List changed = new ArrayList();
        final IndexCollector addedIndices = new IndexCollector();
        final IndexCollector deletedIndices = new IndexCollector();
        final IndexCollector changedIndices = new IndexCollector();
        final boolean hasOldNodes = oldNodes.size() > 0;

        // tindex is the position in the updated child list; inserts and matches advance it. sindex
        // is the position in the old list; deletes and matches advance it. Removal events
        // therefore carry old indices, while insertion and change events carry new ones. Example:
        // old [a, b] and items [a, c], with b ordered before c. a matches at (0, 0), b is deleted
        // at old index 1, and c is inserted at index 1.
        int tindex = 0, sindex = 0;
        while (ii.advance()) {
            final TreeNodeBase tc = (TreeNodeBase)ii.getLeft();
            final Object sc = ii.getRight();

            // New child
            if (tc == null && sc != null) {
                final TreeNodeBase child = nodeBuilder.nodeFor(sc);
                if (oldMap != null)
                    oldMap.put(sc, child);
                nodeBuilder.insert(node, tindex, child);
                added.add(child);
                addedIndices.add(tindex++);
                // New children are always queued, whatever addToQueue says, so their own children
                // get filled in.
                queue.add(child);
            }

            // Deleted child
            else if (tc != null && sc == null) {
                node.remove(tc);
                if (oldMap != null)
                    oldMap.removeByValue(tc);
                deleted.add(tc);
                deletedIndices.add(sindex++);
            }

            // Update this node
            else {
                if (addToQueue)
                    queue.add(tc);
                // contains decides whether a matched pair counts as changed.
                final boolean isChanged = nodeBuilder.contains(tc, sc);
                if (isChanged) {
                    changed.add(tc);
                    changedIndices.add(tindex);
                }

                // Update indices
                sindex++;
                tindex++;
            }
        }

        // Alert listeners of deleted nodes
        if (deleted.size() > 0) {
            // Removals are fired before insertions, so listeners apply the old indices to the old
            // child list.
            final TreeModelEvent deletedEvent = new TreeModelEvent(tree, node.getPath(),
                    deletedIndices.toArray(), deleted
                    .toArray());
            tree.fireTreeNodesRemoved(deletedEvent);
        }

        // Alert listeners of added nodes
        if (added.size() > 0) {
            final TreeModelEvent insertedEvent = new TreeModelEvent(tree, node.getPath(),
                    addedIndices.toArray(), added
                    .toArray());
            tree.fireTreeNodesInserted(insertedEvent);
            // Only a node that had no children before this diff gets expanded.
            if (expand && !hasOldNodes) {
                // Expand node if nodes were added to a previously empty node
                tree.getTreeListener().expandPath(node.getPath());
            }
        }

        // Alert listeners of changed nodes
        if (changed.size() > 0) {
            final TreeModelEvent changeEvent = new TreeModelEvent(tree, node.getPath(),
                    changedIndices.toArray(), changed
                    .toArray());
            tree.fireTreeNodesChanged(changeEvent);
        }
    }
}
