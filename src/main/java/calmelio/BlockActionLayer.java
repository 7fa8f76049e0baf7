package calmelio;

import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

/**
 * Collects, during one paint of the panel between two editors, the blocks that join the changed
 * lines of both sides and the action labels at their ends, paints them in one pass, and runs the
 * action of a label that is clicked. Positions are given in the coordinates of the editors.
 */
public final class BlockActionLayer extends MouseAdapter
{
    private static final int LABEL_WIDTH = 12;

    private final EditorViewport leftView;
    private final EditorViewport rightView;
    private final JComponent panel;
    private final List blocks = new ArrayList();
    private final List labelBounds = new ArrayList();
    private final List labelActions = new ArrayList();
    /** The labels of the last paint, which clicks are matched against. */
    private List shownBounds = new ArrayList();
    private List shownActions = new ArrayList();
    private int width;

    public BlockActionLayer(EditorViewport leftView, EditorViewport rightView, JComponent panel)
    {
        this.leftView = leftView;
        this.rightView = rightView;
        this.panel = panel;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    /**
     * A label beside the left editor; top is a y of that editor.
     */
    public void addLabel(int x, int top, int height, SmartAction action)
    {
        labelBounds.add(new Rectangle(x, toPanel(leftView, top), LABEL_WIDTH, height));
        labelActions.add(action);
    }

    /**
     * A label beside the right editor, ending before x + 12; top is a y of that editor.
     */
    public void addLabelBefore(int x, int top, int height, SmartAction action)
    {
        labelBounds.add(new Rectangle(x, toPanel(rightView, top), LABEL_WIDTH, height));
        labelActions.add(action);
    }

    /**
     * Queues a block from the left range at x 0 to the right range at the panel width.
     */
    public void drawBlock(int leftTop, int leftBottom, int rightTop, int rightBottom, ColorShades colors)
    {
        final Polygon block = new Polygon();
        block.addPoint(0, toPanel(leftView, leftTop));
        block.addPoint(width, toPanel(rightView, rightTop));
        block.addPoint(width, toPanel(rightView, rightBottom));
        block.addPoint(0, toPanel(leftView, leftBottom));
        blocks.add(new Object[] { block, colors });
    }

    /**
     * Paints the queued blocks, then the labels over them, and starts a new queue.
     */
    public void paint(Graphics g)
    {
        for (int i = 0; i < blocks.size(); i++)
        {
            final Object[] block = (Object[]) blocks.get(i);
            final ColorShades colors = (ColorShades) block[1];
            g.setColor(colors.getBaseColor());
            g.fillPolygon((Polygon) block[0]);
            g.setColor(colors.getDarkColor());
            g.drawPolygon((Polygon) block[0]);
        }
        for (int i = 0; i < labelBounds.size(); i++)
        {
            final Rectangle bounds = (Rectangle) labelBounds.get(i);
            final Icon icon = ((SmartAction) labelActions.get(i)).getSmallIcon();
            if (icon != null)
            {
                icon.paintIcon(panel, g, bounds.x, bounds.y + (bounds.height - icon.getIconHeight()) / 2);
            }
        }
        blocks.clear();
        shownBounds = new ArrayList(labelBounds);
        shownActions = new ArrayList(labelActions);
        labelBounds.clear();
        labelActions.clear();
    }

    public void mouseClicked(MouseEvent event)
    {
        for (int i = 0; i < shownBounds.size(); i++)
        {
            if (((Rectangle) shownBounds.get(i)).contains(event.getPoint()))
            {
                ((SmartAction) shownActions.get(i)).actionPerformed(new ActionEvent(panel, ActionEvent.ACTION_PERFORMED, null));
                return;
            }
        }
    }

    private int toPanel(EditorViewport view, int y)
    {
        return SwingUtilities.convertPoint(view.getEditor(), 0, y, panel).y;
    }
}
