/*
 * Holds the layout box of one tree node. Its height and default width come from the renderer at
 * construction, while position and width are set later by the layout code. It supplies anchor
 * points and selection bounds, and paints its node and then the views of its children.
 */
package calmelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Iterator;

final class TreeNodeView {
	private final SortedTreeNode node;
	private final NodeTree treeView;
	private final int defaultWidth, defaultHeight;
	private int width, x, y;
	
	public TreeNodeView(
			SortedTreeNode node, 
			NodeTree treeView, 
			NodeRenderer renderer) {
		
		this.node = node;
		this.treeView = treeView;
		
		Dimension size = renderer.getSize(node.getValue());
		
		defaultHeight = size.height;
		defaultWidth = size.width;
	}

	public final String toString() {
		
		return node.toString();
	}

	public final SortedTreeNode getNode() { return node; }
	
	public final int getDefaultWidth() { return defaultWidth; }
	
	public final int getX() { return x; }
	public final void setX(int x) { 
		
		this.x = x; 
	}

	public final int getY() { return y; }
	public final void setY(int y) { 
		
		this.y = y; 
	}
	
	public final int getWidth() { return width; }
	public final void setWidth(int width) { this.width = width; }
	
	public final int getDefaultHeight() { return defaultHeight; }
	
	/**
	 * Anchors use integer division: with x 10 and width 31, the top centre lies at x 25.
	 */
	public final Point topCenter() { 
		
		return new Point(x + width / 2, y);
	}
	
	public final Point rightCenter() { 
		
		return new Point(x + width, y + defaultHeight / 2); 
	}
	
	public final Point bottomCenter() { 
		
		return new Point(x + width / 2, y + defaultHeight); 
	}
	
	/**
	 * The bounds extend two pixels past each side, covering the extra one-pixel selection border
	 * drawn in paint.
	 */
	public final Rectangle selectionBounds() {
		
		return new Rectangle(x - 2, y - 2, width + 4, defaultHeight + 4);
	}
	
	public final void paint(
            Graphics2D g,
            NodeRenderer renderer,
            boolean noContent) {
        
        Rectangle clip = g.getClipBounds();
        
        // Skips drawing a box that lies fully outside the clip; a box whose edges only touch the
        // clip still counts as visible.
        if (clip.x <= x + width && clip.x + clip.width >= x
        		&& clip.y <= y + defaultHeight && clip.y + clip.height >= y) {
        	
        	boolean selected = treeView.getSelection().contains(node);
        	
        	Color color = renderer.getColor(node.getValue(), selected);
        	
        	g.setColor(color); 
        	g.fillRect(x, y, width, defaultHeight);
        	
        	if (!noContent) {
        	         	
            	// Content is drawn in a child graphics translated to the box and clipped to it, so
            	// the renderer works in local coordinates from 0,0. Dispose in finally frees it
            	// even if painting throws.
            	Graphics2D sub = (Graphics2D) g.create(x, y, width, defaultHeight);
            	try {
            		renderer.paintNode(sub, node.getValue(), width, defaultHeight, selected);
            	} finally {
            		sub.dispose();
            	}
        	}
        	
        	g.setColor(Color.black); 
        	g.drawRect(x, y, width, defaultHeight);
        	
        	if (selected) {
        		
            	g.drawRect(x - 1, y - 1, width + 2, defaultHeight + 2);
        	}
        }
		
        // Children are visited even when this box was outside the clip, because a child's box can
        // still be visible.
        for (Iterator i = node.getChildren().iterator(); i.hasNext();) {
        	
        	ObjectNode child = (ObjectNode) i.next();
            
        	GraphNode childView = treeView.getItemFor(child);

        	if (childView != null) {
        		
        		childView.paint(g, noContent);
        	}
        }
	}
}
