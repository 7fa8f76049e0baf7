/*
 * Geometry helpers for node views in a tree: they map views to their nodes, find the rectangle
 * covering a set of nodes, and sort views by how far they lie inside a selection rectangle.
 * Heights always come from each view's default height.
 */
package calmelio;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Helpers for computing node bounds and how far nodes are covered by a selection rectangle.
 *
 */
final class SelectionGeometry
{
        
    public static Collection collectIds(Collection nodes)
    {
        Collection nodeIds = new ArrayList();
        for (Iterator iterator = nodes.iterator( ); iterator.hasNext( );)
        {
            TreeNodeView node = (TreeNodeView)iterator.next( );
            nodeIds.add( node.getNode( ) );
        }
        return nodeIds;
    }
    
    public static Rectangle findBounds(NodeTree tree, Collection ids, Collection fallback)
    {
        // An empty first collection falls back to the second.
        Collection nodeIds = ids.size( ) > 0 ? ids : fallback;
        Rectangle bounds = null;
        for (Iterator iterator = nodeIds.iterator( ); iterator.hasNext( );)
        {
            SortedTreeNode nodeId = (SortedTreeNode)iterator.next( );
            TreeNodeView node;
            // Nodes without a view in the tree are skipped; if none has one, the result is null.
            if ((node = tree.getNodeFor( nodeId )) != null)
            {
                Rectangle next = new Rectangle(node.getX( ), node.getY( ), node.getWidth( ), node.getDefaultHeight( ));
                if (bounds == null)
                {
                    bounds = next;
                }
                else
                {
                    // Example: (0,0,10,5) joined with (20,10,10,5) gives (0,0,30,15).
                    bounds = bounds.union( next );
                }
            }
        }
        return bounds;
    }

    public static void partitionByBounds(Rectangle bounds,
            Collection candidate, Collection fullyCovered, Collection partialyCovered )
    {
            final int selectTop = bounds.y;
            final int selectX = bounds.x;
            final int selectBottom = bounds.y + bounds.height;
            final int selectRight = bounds.x + bounds.width;
            
            for (Iterator iterator = candidate.iterator( ); iterator.hasNext( );)
            {
                TreeNodeView node = (TreeNodeView)iterator.next( );
                final int nodeTop = node.getY( );
                final int nodeX = node.getX();
                final int nodeBottom = node.getY() + node.getDefaultHeight();
                final int nodeRight = node.getX() + node.getWidth();
                // Edges count as overlap, so a node touching the selection border is included;
                // nodes wholly outside go into neither collection.
                final boolean overlap = nodeBottom >= selectTop && nodeTop <= selectBottom && nodeRight >= selectX && nodeX <= selectRight;
                if (overlap) 
                {
                    // Example: for a selection of (0,0,100,50), a node at x 90, y 10, 20 wide and
                    // 10 high ends at 110, beyond 100, so it is only partly covered.
                    if (nodeTop >= selectTop && nodeX >= selectX && nodeBottom <= selectBottom && nodeRight <= selectRight)
                    {
                        fullyCovered.add( node );
                    }
                    else
                    {
                        partialyCovered.add( node );
                    }
                }
            }
    }

}
