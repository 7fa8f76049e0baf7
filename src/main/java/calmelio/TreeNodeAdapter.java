/*
 * Adapts ValueNode objects to the TreeStore interface. A node's children come from an item lookup
 * keyed by its value. New nodes wrap data together with the formatter, and ordering compares
 * formatted values. Every TreeNodeBase passed in must be a ValueNode, or the casts fail.
 */
package calmelio;

import java.util.List;

final class TreeNodeAdapter implements TreeStore
{
    private final ItemLookup source;
    private final Formatter comparator;

    public TreeNodeAdapter(ItemLookup source, Formatter comparator)
    {
        this.comparator = comparator;
        Preconditions.requireNonNull(source);
        this.source = source;
    }

    public final List childrenOf(TreeNodeBase parent)
    {
        ValueNode node = (ValueNode)parent;
        Object value = node.getValue();
        
        return source.lookup(value);
    }

    public final TreeNodeBase nodeFor(Object data)
    {
        return new ValueNode(data, comparator);
    }

    /**
     * Stores child as the parent's value and returns true in every case.
     */
    public final boolean contains(TreeNodeBase parent, Object child)
    {
        ValueNode node = (ValueNode)parent;
        node.setValue(child);
        return true;
    }

    public final void insert(TreeNodeBase parent, int index, TreeNodeBase child)
    {
        ValueNode node = (ValueNode)parent;
        ValueNode adapt = (ValueNode)child;
        node.insertChild(index, adapt);
    }

    public final void link(TreeNodeBase parent, TreeNodeBase child)
    {
        ValueNode node = (ValueNode)parent;
        ValueNode adapt = (ValueNode)child;
        node.addChild(adapt);
    }

    public final int compare(Object node, Object child)
    {
        ValueNode node2 = (ValueNode)node;
        // The first argument is a node and the second is raw data. Both are compared by their
        // formatted form, which must be Comparable or the cast fails.
        Comparable c1 = (Comparable)comparator.format(node2.getValue());
        Comparable c2 = (Comparable)comparator.format(child);
        
        return Comparisons.compareNullSafe(c1, c2);
    }

}
