package calmelio;

/**
 * A utility class to navigate in a tree.
 */
public final class TreeNavigation
{
    /**
     * Returns the next sibling of the given item.
     * @param current The current start node.
     * @return null if there are no further items.
     */
    public static ListedItem nextSibling(ListedItem current)
    {
        // Returns the item the owner reports as previous to current. Returns null for an item
        // without an owner.
        OrderedNodeList owner = current.getOwner();
        return owner != null
            ? owner.previous(current)
            : null;
    }

    /**
     * Returns the previous sibling of the given item.
     * @param current The current start node.
     * @return null if there are no further items.
     */
    public static ListedItem previousSibling(ListedItem current)
    {
        // Returns the item the owner reports as next to current. Returns null for an item without
        // an owner.
        OrderedNodeList owner = current.getOwner();
        return (owner != null)
            ? owner.next(current)
            : null;
    }

    /**
     * Finds the next matching vertical block starting with the block that includes the given line.
     * @param start The line to start with, must not be null.
     */
    public static LinePair findNext(TextBlockLine start, LineRootElement initBuffer, DiffNavigationSource isValid)
    {
        // The node must be attached to an owner and have a change pair; otherwise there is nothing
        // to navigate from.
        ListedItem node = (ListedItem)start.getNodeValue();
        if (node == null || node.getOwner() == null)
        {
            return null; // No node attached
        }
        
        LinePair selected = TextNavigation.getChangePair(node, initBuffer);
        if (selected == null)
        {
            return null;
        }

        // Steps use previousSibling, which asks the owner for the next item.
        ListedItem current = previousSibling(node);
        if (current == null)
        {
            return null; // Node has no next
        }

        // Check if selected second item is equal to given start line
        if (selected.getSecond() == start && !TextNavigation.hasChange(current, initBuffer))
        {
            // Correct position to next item
            current = previousSibling(current);
        }

        // Skip invalid
        while (current != null && isValid.accepts(current))
        {
            current = previousSibling(current);
        }

        // The loop stops at the first item the filter does not accept, or at null. findClosest
        // then returns that item's pair, or the nearest pair onward; it returns null if there is
        // none.
        return findClosest(current, true, initBuffer);
    }

    /**
     * Finds the previous matching vertical block starting with the block that includes the given line.
     * @param start The line to start with, must not be null.
     */
    public static LinePair findPrevious(TextBlockLine start, LineRootElement accessor, DiffNavigationSource isValid)
    {
        ListedItem node = (ListedItem)start.getNodeValue();
        if (node == null || node.getOwner() == null)
        {
            return null; // No node attached
        }

        LinePair selected = TextNavigation.getChangePair(node, accessor);
        if (selected == null)
        {
            return null;
        }

        // Steps use nextSibling, which asks the owner for the previous item.
        ListedItem current = nextSibling(node);
        if (current == null)
        {
            return null; // Node has no next
        }

        // Check if selected first item is equal to given start line
        if (selected.getFirst() == start && !TextNavigation.hasChange(current, accessor))
        {
            // Correct position to next item
            current = nextSibling(current);
        }

        // Skip invalid entries
        while (current != null && isValid.accepts(current))
        {
            current = nextSibling(current);
        }
        
        // The loop stops at the first item the filter does not accept, or at null. The nearest
        // pair is then sought backward first.
        return findClosest(current, false, accessor);
    }

    public static LinePair findFirst(ManagedDocument intf, ListedItem parent)
    {
        return findClosest(parent, true, intf.getBuffer());
    }

    /**
     * Returns the first line of the next diff segment.
     * @param start The start node.
     * @return null if there are no further items.
     */
    public static TextBlockLine findNextFile(ListedItem start, LineRootElement initBuffer)
    {
        // Check object attached at all
        if (start == null || start.getOwner() == null)
        {
            return null;
        }
        
        // Check if we could stay in the same node
        LinePair pair = TextNavigation.getChangePair(start, initBuffer);
        if (pair != null)
        {
            return pair.getFirst();
        }

        // Search next
        ListedItem node;
        // Empty-bodied loop that follows owner.next until an item has a change pair. Every item
        // visited must still have an owner, or the step throws.
        for (node = start; node != null && TextNavigation.getChangePair(node, initBuffer) == null; node = node.getOwner().next(node)) ;

        // Node must have a change pair
        return (node != null) ? TextNavigation.getChangePair(node, initBuffer).getFirst() : null;
    }

    /**
     * Returns the first line of the previous diff segment.
     * @param start The start node.
     * @return null if there are no further items.
     */
    public static TextBlockLine findPreviousFile(ListedItem start, LineRootElement initBuffer)
    {
        // Check object attached at all
        if (start == null || start.getOwner() == null)
        {
            return null;
        }

        // Check if we could stay in the same node
        LinePair pair = TextNavigation.getChangePair(start, initBuffer);
        if (pair != null)
        {
            // Searching backward returns the second line of a pair; searching forward returns the
            // first.
            return pair.getSecond();
        }

        // Search previous
        ListedItem node;
        // Empty-bodied loop that follows owner.previous; every item visited must have an owner.
        for (node = start; node != null && TextNavigation.getChangePair(node, initBuffer) == null; node = node.getOwner().previous(node)) ;

        // Node must have a change pair
        return (node != null) ? TextNavigation.getChangePair(node, initBuffer).getSecond() : null;
    }


    /**
     * Finds the first node that matches the given filter. 
     * @param isValid The filter that marks nodes to skip.
     * @return The first matching node or null.
     */
    public static LinePair findFirstMatching(LineRootElement init, DiffNavigationSource isValid)
    {
        // An empty buffer yields null. If the filter does not accept the first line's item, its
        // nearest pair is used; otherwise the search continues as findNext from line 0.
        if (init.getLineCount() == 0)
        {
            return null; // Nothing to do
        }

        TextBlockLine element = init.getLine(0);
        ListedItem node = (ListedItem)element.getNodeValue();
        if (!isValid.accepts(node))
        {
            return findClosest(node, true, init);
        }
        
        return findNext(element, init, isValid);
    }

    /**
     * Returns start's own pair if it has one. Otherwise it scans both directions and returns a
     * pair collapsed onto one line. Forward prefers the next item's first line and falls back to
     * the previous item's second line. Backward prefers the previous item's second line and falls
     * back to the next item's first line.
     */
    private static LinePair findClosest(ListedItem start, boolean forward, LineRootElement initBuffer)
    {
        if (start == null || start.getOwner() == null)
        {
            return null;
        }
        
        LinePair lines = TextNavigation.getChangePair(start, initBuffer);
        if (lines != null)
        {
            return lines;
        }

        // Find previous and next
        ListedItem previous;
        for (previous = start; previous != null && TextNavigation.getChangePair(previous, initBuffer) == null; previous = previous.getOwner().previous(previous)) ;
        ListedItem next;
        for (next = start; next != null && TextNavigation.getChangePair(next, initBuffer) == null; next = next.getOwner().next(next)) ;

        // Check if match
        if (previous == null && next == null)
        {
            return null;
        }

        if (forward)
        {
            if (next != null)
            {
                TextBlockLine firstLine = TextNavigation.getChangePair(next, initBuffer).getFirst();
                return new LinePair(firstLine, TextNavigation.getChangePair(next, initBuffer).getFirst());
            }
            TextBlockLine last = TextNavigation.getChangePair(previous, initBuffer).getSecond();
            return new LinePair(last, TextNavigation.getChangePair(previous, initBuffer).getSecond());
        }
        if (previous != null)
        {
            TextBlockLine second = TextNavigation.getChangePair(previous, initBuffer).getSecond();
            return new LinePair(second, TextNavigation.getChangePair(previous, initBuffer).getSecond());
        }
        TextBlockLine first = TextNavigation.getChangePair(next, initBuffer).getFirst();
        return new LinePair(first, TextNavigation.getChangePair(next, initBuffer).getFirst());
    }

}
