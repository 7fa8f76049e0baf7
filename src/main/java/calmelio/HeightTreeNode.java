package calmelio;

/**
 * A node of a height tree.
 */
abstract class HeightTreeNode extends NodeBase
{
    /**
     * The x offset. Integer.MIN_VALUE indicates that the value hasn't been
     * computed yet.
     */
    private int cachedX = Integer.MIN_VALUE;
    /**
     * The y offset. -1 indicates that the value hasn't been computed yet.
     */
    private int cachedY = -1;
    /**
     * The user flag.
     */
    private byte flag;

    protected HeightTreeNode()
    {
    }

    /**
     * Resets the cached offsets.
     */
    protected final void resetCache()
    {
        // Both offsets are reset together, so the next access recomputes them in one
        // computeOffsets call.
        cachedX = Integer.MIN_VALUE;
        cachedY = -1;
    }

    /**
     * Returns a description.
     *
     * @return The description
     */
    protected final String describe()
    {
        return getAbsoluteY() + "/" + getOffsetY() + "(" + getHeight() + ")";
    }

    /**
     * Returns the height of this node.
     *
     * @return The height of this node.
     */
    public abstract int getHeight();

    /**
     * Returns user-specific flag.
     *
     * @return Whether the flag is set.
     */
    public final boolean isFlagged()
    {
        return flag != 0;
    }

    /**
     * Changes the user-specific flag.
     *
     * @param value The new flag.
     */
    public void setFlag(boolean value)
    {
        flag = value ? (byte) 1 : (byte) 0;
    }

    /**
     * Determines and returns the absolute X position of this entry.
     *
     * @return The absolute X position counted from absolute root tree origin.
     */
    public final int getAbsoluteX()
    {
        // The absolute position is the sum of offsets along the parent chain. For example, offsets
        // 5, 3 and -2 from root to grandchild put the grandchild at 6.
        HeightTreeNode hk;
        if ((hk = (HeightTreeNode) getParentNode()) != null)
        {
            return hk.getAbsoluteX() + getOffsetX();
        }
        return getOffsetX();
    }

    /**
     * Determines and returns the absolute Y position of this entry.
     *
     * @return The absolute Y position counted from absolute root tree origin.
     */
    public final int getAbsoluteY()
    {
        HeightTreeNode hk;
        if ((hk = (HeightTreeNode) getParentNode()) != null)
        {
            return hk.getAbsoluteY() + getOffsetY();
        }
        return getOffsetY();
    }

    /**
     * Returns the current tree node value.
     *
     * @return The currently active tree node value.
     */
    public abstract Rankable getNodeValue();

    /**
     * Traverses this subtree. If this element is within the range
     * <tt>[from, to]</tt> we notify the passed <tt>TreeNodeListener</tt>.
     *
     * @param listener The listener to notify.
     * @param from The starting point (inclusively).
     * @param to The ending point (inclusively).
     */
    public final void traverse(TreeNodeListener listener, int from, int to)
    {
        traverseNodes(listener, from, to, 0);
    }

    /**
     * Returns the X offset to the parent.
     *
     * @return An X offset to the parent, i.e. relative offset of this
     *         entry.
     */
    private int getOffsetX()
    {
        // Integer.MIN_VALUE marks an offset that is not computed yet.
        if (cachedX != Integer.MIN_VALUE)
        {
            return cachedX;
        }
        computeOffsets();
        return cachedX;
    }

    /**
     * Returns the Y offset to the parent.
     *
     * @return An Y offset to the parent, i.e. relative offset of this
     *         entry.
     */
    private int getOffsetY()
    {
        // -1 marks an offset that is not computed yet.
        if (cachedY != -1)
        {
            return cachedY;
        }
        computeOffsets();
        return cachedY;
    }

    /**
     * Computes and updates the cached offsets.
     */
    private void computeOffsets()
    {
        HeightTreeNode hk;
        // The root offset is the negated sum of the offsets along its first-child chain, which
        // puts the leftmost descendant at absolute X 0. For example, chain offsets -2 and -1 give
        // the root X 3.
        if ((hk = (HeightTreeNode) getParentNode()) == null)
        {
            HeightTreeNode hk1;
            if ((hk1 = (HeightTreeNode) getFirst()) != null)
            {
                int sumX = -hk1.getOffsetX();
                int sumY = -hk1.getOffsetY();
                for (HeightTreeNode hk2 = (HeightTreeNode) hk1
                    .getFirst(); hk2 != null; hk2 = (HeightTreeNode) hk2.getFirst())
                {
                    sumX -= hk2.getOffsetX();
                    sumY -= hk2.getOffsetY();
                }
                cachedX = sumX;
                cachedY = sumY;
            }
            else
            {
                // A root without a first child sits at the origin.
                cachedX = 0;
                cachedY = 0;
            }
        }
        else
        {
            // Determine whether the node is a left or a right child.
            if (hk.getFirst() == this)
            {
                // For a first child, X is chosen so that its chain of next nodes ends one left of
                // the parent. For example, next offsets 2 and 1 give X -4, and the last next node
                // then sits at parent X minus 1.
                int sumX = 0;
                int height = getHeight();
                for (HeightTreeNode hk1 = (HeightTreeNode) getNext(); hk1 != null;
                        hk1 = (HeightTreeNode) hk1.getNext())
                {
                    HeightTreeNode hk2 = (HeightTreeNode) hk1.getParentNode();
                    sumX += hk1.getOffsetX();
                    height += hk1.getOffsetY() + hk1.getHeight() - hk2.getHeight();
                }
                // Make it negative and adjust by one.
                cachedX = -sumX - 1;
                cachedY = -height;
            }
            else
            {
                // Any child that is not the parent's first must be its next, or the check fails.
                Preconditions.check(hk.getNext() == this, "");
                int sumX = 0;
                int sumY = 0;
                for (HeightTreeNode hk1 = (HeightTreeNode) getFirst(); hk1 != null;
                        hk1 = (HeightTreeNode) hk1.getFirst())
                {
                    sumX += hk1.getOffsetX();
                    sumY += hk1.getOffsetY();
                }
                // Make it negative and adjust by one.
                cachedX = -sumX + 1;
                cachedY = -sumY + hk.getHeight();
            }
        }
    }

    /**
     * Recursively traverses the nodes in this subtree.
     *
     * @param listener The listener to notify.
     * @param from The starting offset (inclusively).
     * @param to The ending offset (inclusively).
     * @param offset The current seen offset.
     */
    private final void traverseNodes(TreeNodeListener listener, int from,
        int to, int offset)
    {
        int nodeX;
        // This is an in-order walk over X. It descends into the first child only while this X is
        // above from, visits nodes within [from, to], and follows next only while this X is below
        // to. The pruning relies on first-side nodes lying left of the node and next-side nodes to
        // its right. The X compared is relative to this node's parent, which for the root equals
        // getAbsoluteX.
        if ((nodeX = (offset + getOffsetX())) > from && getFirst() != null)
        {
            ((HeightTreeNode) getFirst()).traverseNodes(listener, from, to, nodeX);
        }
        if (nodeX >= from && nodeX <= to)
        {
            listener.onChange(this);
        }
        if (nodeX < to && getNext() != null)
        {
            ((HeightTreeNode) getNext()).traverseNodes(listener, from, to, nodeX);
        }
    }
}
