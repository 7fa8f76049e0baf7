package calmelio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

/**
 * The box of one branch in the revision graph: its place and size, set by TreeLayout, and its
 * painting together with the revisions of the branch. The box is the renderer's size of the
 * branch; the extra width is the width of its column of revisions, the extra height the length of
 * the line from the box down to its last revision.
 */
final class GraphNode {
	private final ObjectNode node;
	private final NodeTree treeView;
	private final NodeRenderer renderer;
	private final int boxWidth, height;
	private int x, y, extraWidth, extraHeight;

	public GraphNode(ObjectNode node, NodeTree treeView, NodeRenderer renderer) {
		this.node = node;
		this.treeView = treeView;
		this.renderer = renderer;
		Dimension size = renderer.getSize(node.getValue());
		boxWidth = size.width;
		height = size.height;
	}

	public final ObjectNode getNode() { return node; }

	public final int getX() { return x; }
	public final void setX(int x) { this.x = x; }

	public final int getY() { return y; }
	public final void setY(int y) { this.y = y; }

	/** The y at which the box starts. */
	public final int getNodeY() { return y; }

	public final int getBoxWidth() { return boxWidth; }
	public final int getWidth() { return boxWidth; }
	public final int getHeight() { return height; }
	public final int getBottom() { return y + height; }

	public final int getExtraWidth() { return extraWidth; }
	public final void setExtraWidth(int extraWidth) { this.extraWidth = extraWidth; }

	public final void setExtraHeight(int extraHeight) { this.extraHeight = extraHeight; }

	/**
	 * Paints the line from the revision the branch starts from, the box, the line down to the
	 * last revision and then the revisions, which paint the branches starting from them.
	 */
	public final void paint(Graphics2D g, boolean noContent) {
		g.setColor(Color.black);
		SortedTreeNode parent = node.getParent();
		TreeNodeView parentView = parent == null ? null : treeView.getNodeFor(parent);
		if (parentView != null) {
			Point from = parentView.rightCenter();
			g.drawLine(from.x, from.y, x + boxWidth / 2, from.y);
			g.drawLine(x + boxWidth / 2, from.y, x + boxWidth / 2, y);
		}
		if (extraHeight > 0) {
			g.drawLine(x + boxWidth / 2, getBottom(), x + boxWidth / 2, getBottom() + extraHeight);
		}
		Rectangle clip = g.getClipBounds();
		if (clip == null || clip.intersects(x, y, boxWidth + 1, height + 1)) {
			boolean selected = treeView.getSelection().contains(node);
			g.setColor(renderer.getColor(node.getValue(), selected));
			g.fillRect(x, y, boxWidth, height);
			if (!noContent) {
				Graphics2D content = (Graphics2D) g.create(x, y, boxWidth, height);
				try {
					renderer.paintNode(content, node.getValue(), boxWidth, height, selected);
				} finally {
					content.dispose();
				}
			}
			g.setColor(Color.black);
			g.drawRect(x, y, boxWidth, height);
			if (selected) {
				g.drawRect(x - 1, y - 1, boxWidth + 2, height + 2);
			}
		}
		for (SortedTreeNode entry = node.getFirstChild(); entry != null; entry = entry.getNext()) {
			TreeNodeView view = treeView.getNodeFor(entry);
			if (view != null) {
				view.paint(g, renderer, noContent);
			}
		}
	}
}
