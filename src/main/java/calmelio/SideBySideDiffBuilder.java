package calmelio;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Groups the lines of the conflict solver's three documents into blocks, from the comparisons of
 * the left and the middle document each with the merged (right) one. Changes of both sides that
 * share merged lines, or start at the same merged line, form one block. In the left and middle
 * pane a block is EQUAL where that side has no change, else CHANGED, ADDED (only that side has
 * lines) or REMOVED (only the merged document has lines), each as its *_EQUAL_BASE variant where
 * that side's lines still equal the base, so that only an edit of the merged document made the
 * difference; in the merged pane it takes the status of the side that changed, and is CONFLICTED
 * when both sides changed it to different lines. Each block has one linked node in each pane,
 * also when it has no lines there, and the lines keep their objects: they only get the node of
 * their block and the inner-line changes of their side.
 */
final class SideBySideDiffBuilder
{
    private final EntryList left;
    private final OrderedNodeList leftNodes;
    private final EntryList middle;
    private final OrderedNodeList middleNodes;
    private final EntryList right;
    private final OrderedNodeList rightNodes;
    private final LineRangeComparer sides;

    SideBySideDiffBuilder(ManagedDocument left, OrderedNodeList leftNodes, ManagedDocument middle, OrderedNodeList middleNodes,
        ManagedDocument right, OrderedNodeList rightNodes, MergeSettings settings)
    {
        this.left = new EntryList(left);
        this.leftNodes = leftNodes;
        this.middle = new EntryList(middle);
        this.middleNodes = middleNodes;
        this.right = new EntryList(right);
        this.rightNodes = rightNodes;
        this.sides = new LineRangeComparer(this.left, this.middle, settings);
    }

    /**
     * The changes (LineRange, A the left or middle lines, B the merged lines) must be those of the
     * documents as they are now; the maps give the inner-line changes of a line of either side.
     * The base lists (LineRange, A the left or middle lines, B the base lines) are null when no
     * base was compared.
     */
    void diff(List leftChanges, List middleChanges, Map leftInner, Map middleInner, List leftBase, List middleBase)
    {
        leftNodes.clear();
        middleNodes.clear();
        rightNodes.clear();
        // next merged line, offsets of the left and middle lines to the merged ones
        int next = 0;
        int toLeft = 0;
        int toMiddle = 0;
        int l = 0;
        int m = 0;
        while (l < leftChanges.size() || m < middleChanges.size())
        {
            final int start = Math.min(l < leftChanges.size() ? ((LineRange) leftChanges.get(l)).getStartB() : Integer.MAX_VALUE,
                m < middleChanges.size() ? ((LineRange) middleChanges.get(m)).getStartB() : Integer.MAX_VALUE);
            int end = start - 1;
            int leftShift = 0;
            int middleShift = 0;
            boolean leftChanged = false;
            boolean middleChanged = false;
            while (true)
            {
                final LineRange change;
                if (l < leftChanges.size() && joins((LineRange) leftChanges.get(l), start, end))
                {
                    change = (LineRange) leftChanges.get(l++);
                    leftShift += lineCount(change.getStartA(), change.getEndA()) - lineCount(change.getStartB(), change.getEndB());
                    leftChanged = true;
                }
                else if (m < middleChanges.size() && joins((LineRange) middleChanges.get(m), start, end))
                {
                    change = (LineRange) middleChanges.get(m++);
                    middleShift += lineCount(change.getStartA(), change.getEndA()) - lineCount(change.getStartB(), change.getEndB());
                    middleChanged = true;
                }
                else
                    break;
                end = Math.max(end, change.getEndB());
            }
            if (next < start)
                addBlock(next + toLeft, start - 1 + toLeft, next + toMiddle, start - 1 + toMiddle, next, start - 1, false, false, leftInner, middleInner,
                    leftBase, middleBase);
            addBlock(start + toLeft, end + toLeft + leftShift, start + toMiddle, end + toMiddle + middleShift, start, end, leftChanged, middleChanged,
                leftInner, middleInner, leftBase, middleBase);
            toLeft += leftShift;
            toMiddle += middleShift;
            next = end + 1;
        }
        if (next < right.size())
            addBlock(next + toLeft, right.size() - 1 + toLeft, next + toMiddle, right.size() - 1 + toMiddle, next, right.size() - 1, false, false,
                leftInner, middleInner, leftBase, middleBase);
    }

    /**
     * A change joins the block when it starts within the block's merged lines or where the block
     * starts.
     */
    private static boolean joins(LineRange change, int start, int end)
    {
        return change.getStartB() == start || change.getStartB() <= end;
    }

    private static int lineCount(int start, int end)
    {
        return end - start + 1;
    }

    /**
     * Adds the linked nodes of one block, the left lines a0..a1, middle lines m0..m1 and merged
     * lines r0..r1 (an end below its start: no lines).
     */
    private void addBlock(int a0, int a1, int m0, int m1, int r0, int r1, boolean leftChanged, boolean middleChanged, Map leftInner, Map middleInner,
        List leftBase, List middleBase)
    {
        final DiffBlockStatus leftStatus = leftChanged ? status(lineCount(a0, a1), lineCount(r0, r1), equalsBase(leftBase, a0, a1)) : DiffBlockStatus.EQUAL;
        final DiffBlockStatus middleStatus = middleChanged ? status(lineCount(m0, m1), lineCount(r0, r1), equalsBase(middleBase, m0, m1))
            : DiffBlockStatus.EQUAL;
        final DiffBlockStatus rightStatus = !leftChanged ? middleStatus : !middleChanged || sides.rangesEqual(a0, a1, m0, m1) ? leftStatus
            : DiffBlockStatus.CONFLICTED;
        final OuterPaneNode leftNode = new OuterPaneNode(leftNodes, leftStatus);
        final OuterPaneNode middleNode = new OuterPaneNode(middleNodes, middleStatus);
        final EndpointPair rightNode = new EndpointPair(rightNodes, rightStatus);
        leftNode.setModel(rightNode);
        middleNode.setModel(rightNode);
        rightNode.setEndpoints(leftNode, middleNode);
        setLines(left, a0, a1, leftNode, leftChanged ? leftInner : null);
        setLines(middle, m0, m1, middleNode, middleChanged ? middleInner : null);
        setLines(right, r0, r1, rightNode, rightStatus == DiffBlockStatus.CONFLICTED ? null : leftChanged ? leftInner : middleChanged ? middleInner : null);
    }

    private static DiffBlockStatus status(int lines, int mergedLines, boolean equalBase)
    {
        if (lines > 0 && mergedLines > 0)
            return equalBase ? DiffBlockStatus.CHANGED_EQUAL_BASE : DiffBlockStatus.CHANGED;
        if (lines > 0)
            return equalBase ? DiffBlockStatus.ADDED_EQUAL_BASE : DiffBlockStatus.ADDED;
        return equalBase ? DiffBlockStatus.REMOVED_EQUAL_BASE : DiffBlockStatus.REMOVED;
    }

    /**
     * Whether the side's lines from..to still equal the base: a base was compared, and none of its
     * changes is within these lines or next to them.
     */
    private static boolean equalsBase(List baseChanges, int from, int to)
    {
        if (baseChanges == null)
            return false;
        for (Iterator i = baseChanges.iterator(); i.hasNext();)
        {
            final LineRange change = (LineRange) i.next();
            if (change.getStartA() <= to + 1 && change.getEndA() + 1 >= from)
                return false;
        }
        return true;
    }

    private static void setLines(EntryList lines, int from, int to, ListedItem node, Map inner)
    {
        for (int i = from; i <= to; i++)
        {
            final ItemListNode line = (ItemListNode) lines.getEntry(i);
            line.setNodeValue(node);
            line.setItems(inner != null ? (List) inner.get(line) : null);
        }
    }
}
