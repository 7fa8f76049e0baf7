package calmelio;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.Iterator;

/*
 * Installs a mouse listeners that acts as tooltip handler.
 */
final class TooltipMouseListener extends MouseMotionAdapter {

    private final GraphScrollPanel	component;
    private final NodeRenderer	tooltipProvider;

    /*
     * Installs a tooltip mouse listeners for the given component.
     * 
     * @param component			The <code>GraphScrollPanel</code> to add the listener to.
     * @param tooltipProvider	The <code>NodeRenderer</code> returning a textual representation of the tree node under the mouse pointer.
     */
    public static void install(GraphScrollPanel component,
            NodeRenderer tooltipProvider) {

        component.addMouseMotionListener(
                new TooltipMouseListener(component, tooltipProvider));
    }

    /*
     * Creates an instance of this class for the given parameters.
     * 
     * @param component			The <code>GraphScrollPanel</code> to apply the tooltips on.
     * @param tooltipProvider	The <code>NodeRenderer</code> returning the text that describes the node that the mouse is currently pointing at.
     */
    private TooltipMouseListener(GraphScrollPanel component,
            NodeRenderer tooltipProvider) {

        this.component = component;
        this.tooltipProvider = tooltipProvider;
    }

    /*
     * (non-Javadoc)
     * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
     */
    public final void mouseMoved(MouseEvent evt) {

        NodeTree	model;
        TreeNodeView	view;
        String	s;

        model	= this.component.getModel();
        // Starts as null, so moving off every box removes the tooltip.
        s		= null;

        /* Look for a box that contains the mouse position. */
        Iterator i = model.getTreeNodes().iterator();

        while (i.hasNext()) {
            view	= (TreeNodeView)i.next();
            // When boxes overlap, the first one in model order supplies the tooltip.
            if (view.selectionBounds().contains(evt.getX(), evt.getY())) {

                s	= this.tooltipProvider.getLabel(view.getNode().getValue());
                break;
            }
        }

        // The label is passed through trimToNull; a null tooltip text removes the tooltip from the
        // component.
        this.component.setToolTipText(StringUtils.trimToNull(s));
    }

}
