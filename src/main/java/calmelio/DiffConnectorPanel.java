package calmelio;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The strip between an outer pane of the conflict solver and the merge pane. It joins every
 * changed block of the outer pane to the block of the merge pane it belongs to, in the colour of
 * the block's status; a click on a block takes it into the editable merge pane.
 */
final class DiffConnectorPanel extends JComponent implements ChangeListener, EditorChangeListener
{
	private final EditorViewport outer;
	private final EditorViewport merge;
	private final boolean outerOnLeft;
	private final EditorPreferences settings;

	/**
	 * @param outer the pane whose nodes are ModelHolder3s
	 * @param merge the merge pane, whose nodes are EndpointPairs
	 * @param outerOnLeft whether the outer pane is shown left of this strip
	 */
	DiffConnectorPanel(EditorViewport outer, EditorViewport merge, boolean outerOnLeft, EditorPreferences settings)
	{
		this.outer = outer;
		this.merge = merge;
		this.outerOnLeft = outerOnLeft;
		this.settings = settings;
		outer.addChangeListener(this);
		outer.getEditor().addListener(this);
		merge.addChangeListener(this);
		merge.getEditor().addListener(this);
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				takeBlockAt(e.getX(), e.getY());
			}
		});
		ComponentUtils.setFixedSize(this, new Dimension(60, 50));
	}

	public void stateChanged(ChangeEvent e)
	{
		repaint();
	}

	public void refresh()
	{
		repaint();
	}

	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		final NodeStatusProvider colors = outer.getDocument().getSource().getResource();
		if (!(colors instanceof ColorScheme))
			return;
		for (OuterPaneNode node = firstNode(); node != null; node = (OuterPaneNode) node.getOwner().next(node))
		{
			final Polygon block = blockOf(node);
			final ColorShades paint = ((ColorScheme) colors).getPaintForStatus(node.getDescriptor());
			if (block == null || paint == null)
				continue;
			g.setColor(paint.getBaseColor());
			g.fillPolygon(block);
			g.setColor(paint.getDarkColor());
			g.drawPolygon(block);
		}
	}

	/**
	 * Applies the changed block under the point to the merge pane, if that pane can be edited.
	 */
	private void takeBlockAt(int x, int y)
	{
		if (!merge.getDocument().isModified())
			return;
		for (OuterPaneNode node = firstNode(); node != null; node = (OuterPaneNode) node.getOwner().next(node))
		{
			final Polygon block = blockOf(node);
			if (block != null && block.contains(x, y))
			{
				MergeAction.applyChanges(node, outer, node.getModel(), merge,
					settings.isFocusNextChangeAfterTakingChange());
				return;
			}
		}
	}

	/**
	 * The first node of the outer pane, or null while it shows no line.
	 */
	private OuterPaneNode firstNode()
	{
		final LineRootElement root = outer.getDocument().getBuffer();
		if (root.getLineCount() == 0)
			return null;
		final ListedItem node = (ListedItem) root.getLine(0).getNodeValue();
		return node.getOwner() != null ? (OuterPaneNode) node.getOwner().first() : null;
	}

	/**
	 * The area joining the node's lines to those of its merge node, in this strip's coordinates;
	 * null for an unchanged node or one without a merge node.
	 */
	private Polygon blockOf(OuterPaneNode node)
	{
		if (node.getDescriptor() == DiffBlockStatus.EQUAL || node.getModel() == null)
			return null;
		final LineRootElement outerRoot = outer.getDocument().getBuffer();
		final LineRootElement mergeRoot = merge.getDocument().getBuffer();
		final LineLayout outerLayout = outer.getEditor().getLineLayout();
		final LineLayout mergeLayout = merge.getEditor().getLineLayout();
		final int outerShift = outer.getViewPosition().y;
		final int mergeShift = merge.getViewPosition().y;
		final int outerTop = outerLayout.findTop(node, outerRoot) - outerShift;
		final int outerBottom = outerLayout.findBottom(node, outerRoot) - outerShift;
		final int mergeTop = mergeLayout.findTop(node.getModel(), mergeRoot) - mergeShift;
		final int mergeBottom = mergeLayout.findBottom(node.getModel(), mergeRoot) - mergeShift;
		final int outerX = outerOnLeft ? 0 : getWidth() - 1;
		final int mergeX = outerOnLeft ? getWidth() - 1 : 0;
		return new Polygon(new int[] { outerX, mergeX, mergeX, outerX },
			new int[] { outerTop, mergeTop, mergeBottom, outerBottom }, 4);
	}
}
