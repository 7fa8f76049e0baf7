package calmelio;

import java.util.List;

/**
 * Node of a self-balancing (AVL) binary tree with parent links. The first child holds the nodes
 * left of this one, the next child those to its right. Searches are steered by a ScoreFunction:
 * a negative score goes left, a positive one right, zero is a match. Every change of a link
 * resets the cached offsets of the nodes involved; the rebuilt path then resets its ancestors.
 */
abstract class NodeBase
{
    private NodeBase parent;
    private NodeBase first;
    private NodeBase next;
    /** Height of the subtree for balancing; 1 for a leaf. */
    private int level = 1;

    protected abstract void resetCache();

    protected abstract String describe();

    public final NodeBase getParentNode()
    {
        return parent;
    }

    public final NodeBase getFirst()
    {
        return first;
    }

    public final NodeBase getNext()
    {
        return next;
    }

    /**
     * Returns a node scoring 0, or null. Boolean.FALSE asks for the leftmost such node,
     * Boolean.TRUE for the rightmost, null for any.
     */
    public final NodeBase find(ScoreFunction function, Boolean last)
    {
        NodeBase found = null;
        NodeBase node = this;
        while (node != null)
        {
            final int score = function.score(node);
            if (score == 0)
            {
                found = node;
                if (last == null)
                {
                    break;
                }
                node = last.booleanValue() ? node.next : node.first;
            }
            else
            {
                node = score < 0 ? node.first : node.next;
            }
        }
        return found;
    }

    /**
     * Inserts the node before the first node that does not score positive and returns the new
     * root.
     */
    public final NodeBase insert(NodeBase node, ScoreFunction function)
    {
        node.parent = null;
        node.first = null;
        node.next = null;
        node.level = 1;
        node.resetCache();
        return asRoot(insertInto(node, function));
    }

    /**
     * Removes the node scoring 0, stores it in the holder and returns the new root (null when the
     * tree becomes empty). Without a match the tree is unchanged and the holder keeps its value.
     */
    public final NodeBase remove(ScoreFunction function, RemovedNodeHolder holder)
    {
        return asRoot(removeFrom(function, holder));
    }

    /**
     * Adds the nodes of this subtree in order.
     */
    public final void collectInto(List nodes)
    {
        if (first != null)
        {
            first.collectInto(nodes);
        }
        nodes.add(this);
        if (next != null)
        {
            next.collectInto(nodes);
        }
    }

    /**
     * Adds one line per node, in order, indented by depth and cut to width characters; a left
     * child is marked "/", a right child "\".
     */
    public final void dump(List lines, int depth, int side, int width, boolean root)
    {
        if (first != null)
        {
            first.dump(lines, depth + 1, -1, width, false);
        }
        final StringBuffer line = new StringBuffer();
        for (int i = 0; i < depth; i++)
        {
            line.append("  ");
        }
        line.append(root ? "" : side < 0 ? "/ " : "\\ ").append(describe());
        if (line.length() > width)
        {
            line.setLength(width);
        }
        lines.add(line);
        if (next != null)
        {
            next.dump(lines, depth + 1, 1, width, false);
        }
    }

    private static NodeBase asRoot(NodeBase root)
    {
        if (root != null)
        {
            root.parent = null;
            root.resetCache();
        }
        return root;
    }

    private NodeBase insertInto(NodeBase node, ScoreFunction function)
    {
        if (function.score(this) <= 0)
        {
            setFirst(first == null ? node : first.insertInto(node, function));
        }
        else
        {
            setNext(next == null ? node : next.insertInto(node, function));
        }
        return rebalance();
    }

    private NodeBase removeFrom(ScoreFunction function, RemovedNodeHolder holder)
    {
        final int score = function.score(this);
        if (score < 0)
        {
            if (first != null)
            {
                setFirst(first.removeFrom(function, holder));
            }
            return rebalance();
        }
        if (score > 0)
        {
            if (next != null)
            {
                setNext(next.removeFrom(function, holder));
            }
            return rebalance();
        }
        holder.setValue(this);
        final NodeBase left = first;
        final NodeBase right = next;
        first = null;
        next = null;
        parent = null;
        level = 1;
        resetCache();
        if (right == null)
        {
            return left;
        }
        if (left == null)
        {
            return right;
        }
        NodeBase successor = right;
        while (successor.first != null)
        {
            successor = successor.first;
        }
        final NodeBase rest = right.removeFirst();
        successor.setFirst(left);
        successor.setNext(rest);
        return successor.rebalance();
    }

    /** Detaches the leftmost node of this subtree and returns the subtree's new root. */
    private NodeBase removeFirst()
    {
        if (first == null)
        {
            final NodeBase rest = next;
            next = null;
            return rest;
        }
        setFirst(first.removeFirst());
        return rebalance();
    }

    private void setFirst(NodeBase child)
    {
        first = child;
        link(child);
    }

    private void setNext(NodeBase child)
    {
        next = child;
        link(child);
    }

    private void link(NodeBase child)
    {
        if (child != null)
        {
            child.parent = this;
            child.resetCache();
        }
        resetCache();
    }

    private static int level(NodeBase node)
    {
        return node == null ? 0 : node.level;
    }

    private NodeBase rebalance()
    {
        final int balance = level(first) - level(next);
        if (balance > 1)
        {
            if (level(first.first) < level(first.next))
            {
                setFirst(first.rotateLeft());
            }
            return rotateRight();
        }
        if (balance < -1)
        {
            if (level(next.next) < level(next.first))
            {
                setNext(next.rotateRight());
            }
            return rotateLeft();
        }
        level = 1 + Math.max(level(first), level(next));
        return this;
    }

    private NodeBase rotateRight()
    {
        final NodeBase top = first;
        setFirst(top.next);
        level = 1 + Math.max(level(first), level(next));
        top.setNext(this);
        top.level = 1 + Math.max(level(top.first), level(top.next));
        return top;
    }

    private NodeBase rotateLeft()
    {
        final NodeBase top = next;
        setNext(top.first);
        level = 1 + Math.max(level(first), level(next));
        top.setFirst(this);
        top.level = 1 + Math.max(level(top.first), level(top.next));
        return top;
    }
}
