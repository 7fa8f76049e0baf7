/*
 * Keeps the selected item of a graph scroll view and draws a dotted outline around it.
 * setSelectedItem stores the item, scrolls to its padded bounds once the view is valid, repaints,
 * and notifies the optional listener. paintSelection draws the outline onto the given graphics.
 * Bounds exist only for tree nodes and object nodes that the view model can map to a view;
 * anything else, including null, has none.
 */
package calmelio;

import java.awt.BasicStroke;
import java.awt.Graphics2D;
import java.awt.Rectangle;

final class SelectionOverlay {

  private final GraphScrollPanel view;
  
  private TargetHolder selectedItem;

  private SelectionListener selectionListener;

  
  public SelectionOverlay( final GraphScrollPanel v ) {
    this.view = Preconditions.requireNonNull( v );
  }
  

  public final ObjectNode getGraphModel() {
    return view.getDisplayMode();
  }
  

  public final TargetHolder getSelectedItem() {
    return selectedItem;
  }


  public final void setSelectionListener( SelectionListener listener ) {
    selectionListener = listener;
  }


  public final void setSelectedItem( final TargetHolder selectedItem ) {
    this.selectedItem = selectedItem;
    Rectangle bounds;
    if ( ( bounds = this.getBoundsFor( selectedItem ) ) != null ) {
      // Example: a node at (50,40) of size 100x20 gives bounds (47,37,106,26), and growing by 20
      // gives a scroll target of (27,17,146,66).
      int pixels = 20;
      bounds.grow( pixels, pixels );
      ScrollToRunnable repaintCommand = new ScrollToRunnable( 
          this, 
          bounds );
      ComponentUtils.runWhenValid( this.view, repaintCommand );
    }
    // Repaint runs even without bounds, so a cleared or unmapped selection still redraws the view.
    this.view.repaint();
    SelectionListener listener;
    if ( ( listener = this.selectionListener ) != null ) {
      listener.onSelection( selectedItem );
    }
  }


  public final void paintSelection( final Graphics2D g ) {
    Rectangle bounds;
    if ( ( bounds = this.getBoundsFor( this.selectedItem ) ) == null ) {
      return;
    }
    
    int style = BasicStroke.JOIN_MITER;
    float thickness = 1.0F;
    float l = 10.0F;
    float m = 0.0F;
    // The dash pattern draws one unit and skips two, with miter limit 10 and dash phase 0.
    float[] intervals = new float[]{ 1, 2 };
    g.setStroke( new BasicStroke( 
      thickness, 
      BasicStroke.CAP_SQUARE, 
      style, 
      l, 
      intervals, 
      m ) );
    g.draw( bounds );
  }

  
  private Rectangle getBoundsFor( final TargetHolder item ) {
    if ( item instanceof SortedTreeNode ) {
      final TreeNodeView nodeView;
      if ( ( nodeView = view.getModel().getNodeFor( ( SortedTreeNode )item ) ) == null ) {
        return null;
      }
      int x = nodeView.getX() - 3;
      int y = nodeView.getY() - 3;
      int width = nodeView.getWidth() + 3 + 3;
      // Tree nodes use their default height rather than their current height; both kinds get 3
      // pixels of padding on each side.
      int height = nodeView.getDefaultHeight() + 3 + 3;
      Rectangle bounds = new Rectangle( x, y, width, height );
      return bounds;
    } else if ( item instanceof ObjectNode ) {
      final GraphNode graphNode;
      if ( ( graphNode = view.getModel().getItemFor( ( ObjectNode )item ) ) == null ) {
        return null;
      }
      int x = graphNode.getX() - 3;
      int y = graphNode.getY() - 3;
      int width = graphNode.getWidth() + 3 + 3;
      int height = graphNode.getHeight() + 3 + 3;
      Rectangle bounds = new Rectangle( x, y, width, height );
      return bounds;
    } else {
      return null;
    }
  }


  static GraphScrollPanel getView( SelectionOverlay overlay ) {
    return overlay.view;
  }
  
}
