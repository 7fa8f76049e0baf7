/*
 * Works out, for a pointer position over a tree, which row is under it and whether the drop goes
 * above it (-1), onto it (0) or below it (1). findTarget returns an insertion-line event for the
 * edge zones, a row outline for the middle zone, or null when the drop is refused. The canDropAt
 * overloads refuse a drop when the receiver's canDrop returns true for a non-negative zone, when a
 * node is dragged onto itself or its subtree, and when the drop would not move the node. Allowed
 * edge drops may widen the target bounds to span the adjacent row. dropOn forwards the drop to the
 * receiver.
 */
package calmelio;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.List;

import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/** Handles the drop of a list of TreePaths. 
 */
public final class TreePathDropHandler extends TreeDropHandler
{
  private final TreeDropReceiver dropListener;

  /** Installs the drop handler for a tree */
  public static void install( final AutoscrollTree tree, TreeDropReceiver l )
  {
    // On older runtimes nothing is installed, and the tree gets no drop handling from here.
    if (JavaVersion.isAtLeast15())
      new TreePathDropHandler( tree, l );
  }

  private TreePathDropHandler( final AutoscrollTree tree, final TreeDropReceiver l )
  {
    super( tree );
    dropListener = Preconditions.requireNonNull( l );
  }

  // @Override
  protected final PathLocation findTarget( final Point loc, final TreeSelectionTransferable tst )
  {
    // Determines the path for the dragged location
    //
    final TreePath closest;
    TreePath path;
    
    // No closest path means there is no row to drop on.
    if ((closest = tree.getClosestPathForLocation( loc.x, loc.y )) == null )
      return null;
    else
    {
      final Rectangle bounds;
      
      // The pointer must lie vertically within the closest row's bounds.
      if ((bounds = tree.getPathBounds( closest )) == null ||
         !RangeUtil.isInRange( (long)bounds.y, (long)loc.y, (long)(bounds.y+bounds.height) ))
        return null;
        
      final int z;
      
      // At an edge zone, the bounds of the neighbouring row (row+z) are combined with bounds
      // before the horizontal check.
      if ((z = computeDropZone( loc.y, bounds, hasChildren( closest ) )) != 0 )
      {
        final int row = tree.getRowForPath( closest );

        Rectangle rowBounds;
        
        if ((rowBounds = tree.getRowBounds( row+z )) != null )
          ComponentUtils.expandBounds( rowBounds, bounds );
      }
      
      // The pointer must also lie horizontally within the bounds; otherwise there is no target.
      path = RangeUtil.isInRange( (long)bounds.x, (long)loc.x, (long)(bounds.x+bounds.width) ) ? closest : null;
    }

    if (path == null)
      return null;

    // The zone is recomputed from fresh bounds for the final path.
    Rectangle targetBounds = tree.getPathBounds( path );
    final boolean children = hasChildren( path );
    int zone;

    // dropping below an expanded node means dropping above its first child
    if ((zone = computeDropZone( loc.y, targetBounds, children )) == 1 && children && tree.isExpanded( path ))
    {
      // The target becomes the next row, which is the node's first child, and the pointer must
      // then fall in that child's top zone.
      path = tree.getPathForRow( tree.getRowForPath( path )+1 );
      targetBounds = tree.getPathBounds( path );
      Preconditions.check( (zone = computeDropZone( loc.y, targetBounds, false )) == -1, "" );
    }

    if (zone == -1)
    {
      // Top edge: the insertion line is drawn one pixel above the row.
      if (canDropAt( path, tst, zone, targetBounds ))
        return TreePopupEvent.create( targetBounds.x, targetBounds.y-1, targetBounds.width, path, zone, tree );
    }
    else if (zone == 1)
    {
      // Bottom edge: the line is drawn on the row's last pixel.
      if (canDropAt( path, tst, zone, targetBounds ))
        return TreePopupEvent.create( targetBounds.x, targetBounds.y+targetBounds.height-1, targetBounds.width, path, zone, tree );
    }
    else if (canDropAt( path, tst, zone, targetBounds ))
      return new TreePathBounds( path, tree );

    return null;
  }

  // @Override
  protected final void dropOn( final TreePath target, final java.util.List sources, final TreePath source, final int zone )
  {
    dropListener.drop( target, sources, source, zone );
  }
  
  /**
   * Nodes with children get three bands of thirds; other nodes get two halves and no middle zone.
   * For example, with y=0 and height=18: with children oy=6 and my=12, so py<6 gives -1, py>12
   * gives 1, and 6..12 gives 0. Without children oy=9 and my=8, so py<9 gives -1 and anything else
   * gives 1.
   */
  private static int computeDropZone( final int py, final Rectangle bounds, final boolean expanded )
  {
    Preconditions.requireNonNull( bounds );
    
    // Get the zone: top, middle or bottom
    // [top zone] [middle zone] [bottom zone]
    final int oy = expanded ? bounds.y+bounds.height/3 : bounds.y+bounds.height/2;
    final int my = expanded ? bounds.y+bounds.height-bounds.height/3 : oy-1;
    
    return (py < oy) ? -1 : (py > my) ? 1 : 0;
  }

  private boolean hasChildren( final TreePath path )
  {
    // A null path counts as having no children.
    return path != null && tree.getModel().getChildCount( path.getLastPathComponent() ) > 0;
  }
  
  private boolean canDropAt( final TreePath targetPath,
                             final TreeSelectionTransferable tst,
                             final int z,
                             final Rectangle targetBounds )
  {
    Preconditions.requireNonNull( targetPath );
    Preconditions.requireNonNull( tst );
    Preconditions.check( RangeUtil.isInRange( -1, z, 1 ), "" );

    // For the middle or bottom zone, a true answer from the receiver's canDrop refuses the drop.
    if (z >= 0 && dropListener.canDrop( targetPath ))
      return false;
    
    final TreePath path;
                                
    // A single dragged path takes precedence over a list; if there is neither, the drop is
    // refused.
    if ((path = tst.getTreePath()) != null  )
      // a node was dragged
      return canDropAt( targetPath, z, path, targetBounds );
    else
    {
      final List paths;
      
      if ((paths = tst.getPaths()) != null )
        // a set of nodes was dragged
        return canDropAt( targetPath, z, paths, targetBounds );
      else
        return false;
    }
    
  }
  
  private boolean canDropAt( final TreePath targetPath, 
                             final int z, 
                             final TreePath dragged, 
                             final Rectangle targetBounds )
  {
    Preconditions.requireNonNull( targetPath );
    Preconditions.requireNonNull( dragged );
    Preconditions.check( RangeUtil.isInRange( -1, z, 1 ), "" );
      
    // isDescendant is also true when targetPath equals dragged, so dropping a node on itself is
    // refused as well.
    if (dragged.isDescendant(targetPath))
    {
       // someone wants to drag a node into its own child - not good
      return false;
    }
    else 
      return expandBounds( targetPath, z, dragged.getLastPathComponent(), targetBounds );    
  }
  
  /**
   * A list drag has no single node to exclude, so null is passed on.
   */
  private boolean canDropAt( final TreePath targetPath, 
                             final int z, 
                             final List dragged, 
                             final Rectangle targetBounds )
  {
    Preconditions.requireNonNull( targetPath );
    
    // ignore empty traversables
    Preconditions.check( dragged != null && dragged.size()>0, "" );

    Preconditions.check( RangeUtil.isInRange( -1, z, 1 ), "" );

    return expandBounds( targetPath, z, null, targetBounds );
  }
  
  /**
   * A target without a parent (the root) is refused. For zone 0, the target must have children,
   * and the drop is refused when the excluded node is already its last child. For edge zones, it
   * checks the sibling at index+z and may widen targetBounds to cover that row.
   */
  private boolean expandBounds( final TreePath targetPath,
                                final int z,
                                final Object excludeChild,
                                final Rectangle targetBounds )
  {
    final TreePath targetParent;
    
    if ((targetParent = targetPath.getParentPath()) == null )
      return false;
    
    final Object targetParentNode;
    final TreeModel model;

    targetParentNode = targetPath.getLastPathComponent();
    model = tree.getModel();
    
    if (z == 0)
    {
      Preconditions.check( model.getChildCount( targetParentNode ) > 0, "can't drop *at* a leaf" );
      
      // dropping into the node: the dragged node must not already be its last child
      final Object lastChild;
      
      // The last child of the target node, which is named targetParentNode here.
      lastChild = model.getChild( targetParentNode, model.getChildCount( targetParentNode ) - 1 );

      final Object lastChild2;

      // if the listener flags the last child, take the second to last one instead
      if (dropListener.canDrop( targetPath.pathByAddingChild( lastChild )))
      {
        // With a single child this yields null; a list drag also excludes null, so such a drop is
        // refused.
        lastChild2 = (model.getChildCount( targetParentNode ) > 1)
                        ? model.getChild( targetParentNode, model.getChildCount( targetParentNode ) - 2 )
                        : null;
      }
      else
        lastChild2 = lastChild;
      
      return lastChild2 != excludeChild;
    }
    else
    {
      final Object parentNode;
      
      parentNode = targetParent.getLastPathComponent();
    
      final int targetIndex;
      
      targetIndex = model.getIndexOfChild( parentNode, targetParentNode );

      final int candidateIndex;
      
      // A neighbour index outside 0..count-1, such as z=-1 on the first child, allows the drop
      // without widening.
      if (!RangeUtil.isInRange( 0, candidateIndex = targetIndex + z, model.getChildCount( parentNode )-1 ))
        return true;

      final Object candidate;
      
      // Dropping next to the dragged node itself would not move it, so it is refused.
      if ((candidate = model.getChild( parentNode, candidateIndex )) == excludeChild )
        return false;
      
      final TreePath candidatePath;
      
      candidatePath = targetParent.pathByAddingChild( candidate );
      
      // When the sibling is not the visible adjacent row, for example because the target's
      // expanded children lie between them, the drop is allowed without widening.
      if (!candidatePath.equals( tree.getPathForRow( tree.getRowForPath( targetPath )+z )))
      {
        // candidate is not the adjacent visible row
        return true;
      }
      
      // otherwise, expand target bounds!
      Rectangle candidateBounds;
      
      if ((candidateBounds = tree.getPathBounds( candidatePath )) != null )
      {
        // Widens the caller's rectangle horizontally to span both rows; for example, a target at
        // x=20 w=50 and a candidate at x=10 w=40 give x=10, width 60.
        final int x = Math.min( targetBounds.x, candidateBounds.x );
        final int maxx = Math.max( targetBounds.x+targetBounds.width, candidateBounds.x+candidateBounds.width );

        targetBounds.x = x;
        targetBounds.width = maxx-x;
      }
    }
    
    return true;  
  }
}
