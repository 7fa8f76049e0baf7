/*
 * Builds a tree of path nodes whose liveness is computed bottom-up: refreshStatus marks a node
 * ALIVE when any child directory is alive or any of its own entries is not a flag, and DEAD
 * otherwise. Status starts DEAD and changes only through refreshStatus, so it must be called after
 * entries and children are added.
 */
package calmelio;

import java.util.Iterator;

/**
 * A path node that is alive if one of its child nodes is alive
 * or one of its entries is not a flag.
 */
final class StatusNode extends PathNode
{
    private Liveness status = Liveness.DEAD;

    public static StatusNode createRoot()
    {
        return new StatusNode();
    }


     public static StatusNode createChild(String name, StatusNode parent)
     {
        return new StatusNode(name, parent);
    }


    private StatusNode()
    {
    }


    private StatusNode (String name, StatusNode parent)
    {
        super(name, parent);
        // Each child registers itself with its parent, so the parent must not be null.
        parent.children.add(this);
}


    public Liveness getStatus()
    {
        return status;
    }


    public void addEntry(RemoteFilePath path, String name, boolean isFlag)
    {
        addEntry(new PathNodeEntry(path, name, isFlag));
    }


    public void refreshStatus()
    {
        computeStatus(this);
    }


    private static void computeStatus(StatusNode status)
    {
        Liveness result = Liveness.DEAD;
        for (Iterator i = status.getDirectories().iterator(); i.hasNext();)
        {
            StatusNode child = (StatusNode)i.next();
            // Every child is recomputed even after one is found alive, so the whole subtree is
            // brought up to date.
            computeStatus(child);
            if (child.status == Liveness.ALIVE)
            {
                result = Liveness.ALIVE;
            }
        }

        if (result == Liveness.DEAD)
        {
            for (Iterator i = status.entries.iterator(); i.hasNext();)
            {
                PathNodeEntry result1 = (PathNodeEntry)i.next();
                if (!result1.isFlag())
                {
                    result = Liveness.ALIVE;
                    break;
                }
            }
        }

        status.status = result;
    }


    protected PathNode getContext()
    {
        return this;
    }
}
