/*
 * Shows a graph of nodes in a scrollable, zoomable panel and turns keyboard, mouse and wheel input
 * into selection and zoom changes. NodeTree holds the nodes and the set of selected items,
 * SelectionOverlay holds the single current item, TreeLayout positions nodes, and ZoomRenderer
 * converts between zoomed screen pixels and unzoomed graph pixels and paints. setDisplayMode sets
 * the root, refreshes and lays out the model, then scrolls to keep the previously visible nodes in
 * view. The zoom level stays between -10 and 0, and the zoom actions are re-enabled after each
 * change.
 */
package calmelio;

import java.awt.AWTEvent;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

/**
 * GraphScrollPanel is a drawable, scrollable, zoomable, and selectable component that
 * displays a graph.
 * <p>
 * GraphScrollPanel is mostly a controller component that marshals input from keyboard
 * and mouse and passes it along to the specific components. For instance, it uses
 * {@link NodeTree} as the data model for the graph.
 *
 * @see NodeTree
 */
public final class GraphScrollPanel extends JPanel implements Scrollable {
    /**
     * Supplies node bounds for sizing and hit tests, and keeps the multi-item selection that
     * clicks and setItems change.
     */
    private final NodeTree model;

    /**
     * Tracks the current item, which is updated separately from the model's selection set.
     */
    private final SelectionOverlay selection;

    /** Lays out the graph, ordered by the given comparator. */
    private final TreeLayout ordering;

    /** Converts between zoomed and unzoomed coordinates and paints the graph. */
    final ZoomRenderer zoom;
    /**
     * Both are created in the constructor; updateZoomActions sets their enabled state from the
     * zoom level bounds.
     */
    private final SmartAction zoomInAction;
    private final SmartAction zoomOutAction;

    private ObjectNode displayMode; // really the "root"

    /**
     * Stays null until setPopupMenu is called; until then a popup trigger still updates the
     * selection but shows no menu.
     */
    private JPopupMenu popupMenu;

    public GraphScrollPanel(NodeRenderer renderer, BranchFilter filter,
            Comparator comparator, boolean allow) {
        model = new NodeTree(renderer, filter, true);
        selection = new SelectionOverlay(this);
        ordering = new TreeLayout(comparator);
        zoom = new ZoomRenderer();

        TooltipMouseListener.install(this, renderer);
        ToolTipManager.sharedInstance().registerComponent(this);
        // Enabling these masks delivers mouse, motion and wheel events to the process*Event
        // overrides even when no listeners are registered.
        enableEvents(AWTEvent.MOUSE_EVENT_MASK |
                AWTEvent.MOUSE_MOTION_EVENT_MASK |
                AWTEvent.MOUSE_WHEEL_EVENT_MASK);

        MoveUpAction.install(this);
        MoveDownAction.install(this);
        MoveLeftAction.install(this);
        MoveRightAction.install(this);
        MoveBeginAction.install(this);
        MoveEndAction.install(this);
        MoveTrunkBeginAction.install(this);
        MoveToMainTrunkEndAction.install(this);
        SpaceSelectAction.bindSpaceKey(this);

        zoomInAction = StepAction.increment(this);
        zoomOutAction = StepAction.decrement(this);
        // Sets the initial enabled states, so it must run after zoom and both actions exist.
        updateZoomActions();
    }

    // ==== Scrollable interface ====
    public final Dimension getPreferredScrollableViewportSize() {
        return new Dimension(400, 250);
    }

    public final int getScrollableUnitIncrement(Rectangle r, int i, int j) {
        if (i == SwingConstants.VERTICAL) {
            // A unit scroll moves a tenth of the visible extent, for example 25 pixels in a
            // 250-pixel-high view.
            return r.height / 10;
        } else {
            return r.width / 10;
        }
    }

    public final int getScrollableBlockIncrement(Rectangle r, int i, int j) {
        if (i == SwingConstants.VERTICAL) {
            // A block scroll moves a third of the visible extent, for example 83 pixels for a
            // height of 250, after integer division.
            return r.height / 3;
        } else {
            return r.width / 3;
        }
    }

    public final boolean getScrollableTracksViewportWidth() {
        // When the graph is narrower than its parent, the panel stretches to the viewport instead
        // of scrolling; this needs a parent to be present.
        return (getPreferredSize().width < getParent().getWidth());
    }

    public final boolean getScrollableTracksViewportHeight() {
        return (getPreferredSize().height < getParent().getHeight());
    }

    // ==== Component interface ====
    protected final void processKeyEvent(KeyEvent ev) {
        // Skipping super while disabled also skips the key bindings, so the navigation actions do
        // not run.
        if (!isEnabled()) {
            return;
        }
        super.processKeyEvent(ev);
    }

    /** Processes selection and shows the popup menu on a popup trigger. */
    protected final void processMouseEvent(MouseEvent ev) {
        if (!isEnabled()) {
            return;
        }

        // A popup trigger first updates the selection as a popup click, so the menu acts on the
        // item under the pointer. The event is then consumed, but super still runs.
        if (MenuUtil.isPopupTrigger(this, ev)) {
            handleClick(ev, true);
            if (popupMenu != null) {
                popupMenu.show(this, ev.getX(), ev.getY());
            }
            ev.consume();
        }
        else if (ev.getID() == MouseEvent.MOUSE_CLICKED) {
            // Ordinary selection reacts to CLICKED, not PRESSED, so a press-and-drag alone does
            // not change the selection.
            handleClick(ev, false);
        }

        super.processMouseEvent(ev);
    }

    /** Zooms in or out when control is pressed, otherwise passes the event to the parent. */
    protected final void processMouseWheelEvent(MouseWheelEvent ev) {
        super.processMouseWheelEvent(ev);

        // If not control-wheel, pass to parent so that component scrolls and exit.
        if ((ev.getModifiers() & MouseEvent.CTRL_MASK) != MouseEvent.CTRL_MASK) {
            // A wheel event without Ctrl is forwarded to the parent container so it can scroll as
            // usual.
            getParent().dispatchEvent(ev);
            return;
        }

        int newZoomLevel;
        // A positive rotation zooms out by one step and any other rotation zooms in; zoomTo
        // clamps, so zooming in at level 0 does nothing.
        if (ev.getWheelRotation() > 0) {
            newZoomLevel = zoom.getZoomLevel() - 1;
        }
        else {
            newZoomLevel = zoom.getZoomLevel() + 1;
        }

        // The point in terms of zoomed pixels
        final Point zoomedPtr = ev.getPoint();
        zoomTo(newZoomLevel,
                new Integer(zoomedPtr.x),
                new Integer(zoomedPtr.y));
    }

    public final void paintComponent(Graphics g) {
        // Paints the model item for the current root together with the selection overlay.
        zoom.paint((Graphics2D)g, model.getItemFor(displayMode), selection);
    }

    public final Dimension getPreferredSize() {
        Collection items = model.getItemNodes();
        // The size is the furthest right and bottom node edge in unzoomed units, converted to
        // zoomed pixels, plus a 20-pixel margin; both maxima start at 0.
        int maxX = 0;
        int maxY = 0;
        for (Iterator i = items.iterator(); i.hasNext(); ) {
            GraphNode item = (GraphNode)i.next();
            maxX = Math.max(maxX, item.getX() + item.getWidth());
            maxY = Math.max(maxY, item.getY() + item.getHeight());
        }
        Point zoomedPt = zoom.toZoomed(new Point(maxX, maxY));
        return new Dimension(zoomedPt.x + 20, zoomedPt.y + 20);
    }

    // ==== Ordinary methods ====
    public final NodeTree getModel() {
        return model;
    }

    public final SelectionOverlay getSelection() {
        return selection;
    }

    public final void setItems(List trees) {
        // Replaces the model's selection with the given trees in list order, and the last one
        // becomes the current item. An empty list clears the selection but leaves the current item
        // unchanged.
        model.clearSelection();
        for (Iterator i = trees.iterator(); i.hasNext(); ) {
            SortedTreeNode tree = (SortedTreeNode)i.next();
            model.addToSelection(tree);
        }

        if (!trees.isEmpty()) {
            selection.setSelectedItem((TargetHolder)trees.get(trees.size() - 1));
        }
        repaint();
    }

    public final ObjectNode getDisplayMode() {
        return displayMode;
    }

    public final void setDisplayMode(ObjectNode newDisplayMode) {
        // Requires a non-null root and the event dispatch thread. The root is stored and given to
        // the model before refresh, so it stays changed even when refresh fails.
        Preconditions.requireNonNull(newDisplayMode);
        EdtUtils.assertEventThread();
        displayMode = newDisplayMode;
        model.setRoot(displayMode);

        // Records which node ids lay inside and outside the visible rect before the refresh, so
        // the view can follow them after relayout.
        Rectangle oldView = getVisibleRect();
        List oldVisible = new ArrayList();
        List oldInvisible = new ArrayList();
        SelectionGeometry.partitionByBounds(oldView, model.getTreeNodes(), oldVisible, oldInvisible);

        Collection visibleIds = SelectionGeometry.collectIds(oldVisible);
        Collection notVisibleIds = SelectionGeometry.collectIds(oldInvisible);
        boolean changeSuccessful = model.refresh();
        // When refresh fails, layout, revalidation and scrolling are all skipped.
        if (!changeSuccessful) return;

        ordering.layoutTree(displayMode, model);

        revalidate();
        Rectangle followBounds = SelectionGeometry.findBounds(model,
                visibleIds, notVisibleIds);

        // The follow bounds come from the old visible and hidden id sets; a null result means
        // there is no scrolling.
        if (followBounds == null) return;

        // Shrink the bounds to the size of the visible rect, keeping them centered.
        if (followBounds.height > oldView.height) {
            // For example, bounds 600 high in a 400-high view move down by 100 and shrink to 400,
            // keeping the middle part.
            followBounds.y += (followBounds.height - oldView.height) / 2;
            followBounds.height = oldView.height;
        }
        if (followBounds.width > oldView.width) {
            followBounds.x += (followBounds.width - oldView.width) / 2;
            followBounds.width = oldView.width;
        }

        repaint();
        // Scrolling waits until the component is valid, because revalidate above only schedules
        // the new size.
        ComponentUtils.runWhenValid(this, new RectangleScrollTask(this, followBounds));
    }

    public final void setPopupMenu(JPopupMenu menu) {
        // Null is rejected, so a menu can be replaced but not removed.
        popupMenu = Preconditions.requireNonNull(menu);
    }

    /** Returns the current item of the selection. */
    public final TargetHolder getCurrent() {
        return selection.getSelectedItem();
    }

    public final void setHighlight(SelectionListener ht) {
        selection.setSelectionListener(ht);
    }

    public final int getZoomLevel() {
        return zoom.getZoomLevel();
    }

    public final void zoomTo(int level, Integer xCenter, Integer yCenter) {
        // Keep this between -10 and 0.
        final int newZoomLevel = Math.max(Math.min(0, level), -10);
        // For example, level 3 becomes 0 and level -12 becomes -10. If the clamped level equals
        // the current one, nothing is repainted or scrolled.
        if (newZoomLevel == zoom.getZoomLevel()) {
            return;
        }

        Rectangle viewRect = getVisibleRect();
        // If either coordinate is null, the zoom is centred on the middle of the visible rect.
        if (xCenter == null || yCenter == null) {
            xCenter = new Integer(viewRect.x + viewRect.width / 2);
            yCenter = new Integer(viewRect.y + viewRect.height / 2);
        }
        // The centre is converted to unzoomed graph pixels before the level changes, so it names
        // the same graph point before and after the change.
        final Point centerPtr = zoom.toUnzoomed(new Point(xCenter.intValue(),
                yCenter.intValue()));

        zoom.setZoomLevel(newZoomLevel);
        updateZoomActions();
        revalidate();
        repaint();

        // Get this to move to graph pixels nearest the mouse ptr
        xCenter = new Integer(xCenter.intValue() - viewRect.x);
        yCenter = new Integer(yCenter.intValue() - viewRect.y);
        // The offsets are now relative to the visible rect: for example, view x 100 and pointer x
        // 150 give 50. The scroll task receives the graph point and that offset and is queued
        // behind the revalidate and repaint above.
        SwingUtilities.invokeLater(new ScrollToPointTask(this,
                centerPtr, xCenter.intValue(), yCenter.intValue()));
    }

    public final void setFilterSpec(HunksListener listener) {
        model.addListener(listener);
    }

    public final BufferedImage createSnapshot() {
        // The snapshot covers only the component's current width and height, not its whole
        // preferred size. The graphics context is disposed even if painting throws.
        BufferedImage im = (BufferedImage)createImage(getWidth(), getHeight());
        Graphics2D g = im.createGraphics();
        try {
            paint(g);
        }
        finally {
            g.dispose();
        }
        return im;
    }

    public final void selectItem(TargetHolder item) {
        Preconditions.requireNonNull(item);

        // Toggles the item's membership in the model selection instead of replacing the selection;
        // the current item is not changed.
        model.toggle(item);
        repaint();
    }

    public final SmartAction createAction(ResultHandler3 dest) {
        // Each call creates a new exporter action bound to this panel and the given handler.
        return new LogImageExporter(this, dest);
    }

    public final SmartAction getZoomOutAction() {
        return zoomOutAction;
    }

    public final SmartAction getZoomInAction() {
        return zoomInAction;
    }

    /**
     * Scrolls so that the given rectangle, in unzoomed coordinates, becomes visible.
     */
    public final void scrollToRect(Rectangle bounds) {
        // Both corners are converted separately, so the width and height of the scrolled rectangle
        // scale with the zoom.
        Point top = zoom.toZoomed(new Point(bounds.x, bounds.y));
        Point bottom = zoom.toZoomed(new Point(bounds.x + bounds.width, bounds.y + bounds.height));
        scrollRectToVisible(new Rectangle(top.x, top.y, bottom.x - top.x, bottom.y - top.y));
    }

    private void updateZoomActions() {
        // Zoom-in is disabled at level 0 and zoom-out at -10, matching the clamp in zoomTo.
        zoomInAction.setEnabled(zoom.getZoomLevel() < 0);
        zoomOutAction.setEnabled(zoom.getZoomLevel() > -10);
    }

    private void handleClick(MouseEvent ev, boolean isPopup) {
        // A plain macOS click is tested again as a PRESSED event carrying the same data, so a
        // click that MenuUtil treats as a trigger on press is handled as a popup.
        if (!isPopup && PlatformInfo.isMacOs() && ev.getID() == MouseEvent.MOUSE_CLICKED) {
            // Double check for the popup using canonical popup processing.
            int id = MouseEvent.MOUSE_PRESSED;
            MouseEvent popupEvent = new MouseEvent(ev.getComponent(), id, ev.getWhen(),
                    ev.getModifiers(), ev.getX(), ev.getY(), ev.getClickCount(),
                    ev.isPopupTrigger());
            isPopup = MenuUtil.isPopupTrigger(this, popupEvent);
        }

        // The pointer is converted to unzoomed coordinates, the space the model uses for node
        // bounds.
        Point pick = zoom.toUnzoomed(ev.getPoint());
        TargetHolder item = model.nodeAt(pick.x, pick.y);

        // Shift, or Ctrl (Meta on macOS), together with the left button turns a click into an
        // add-click.
        final int mask = PlatformInfo.isMacOs() ?
                InputEvent.SHIFT_MASK | InputEvent.META_MASK :
                InputEvent.SHIFT_MASK | InputEvent.CTRL_MASK;
        final boolean isAdd = ((ev.getModifiers() & mask) != 0 &&
                SwingUtilities.isLeftMouseButton(ev));

        // On a hit, an add-click toggles the item, except for a popup. A plain click selects only
        // that item, while a popup on an already selected item keeps the whole selection so the
        // menu can act on all of it. In every case the hit becomes the current item.
        if (item != null) {
            if (isAdd) {
                if (!isPopup) {
                    model.toggle(item);
                }
            }
            else if (!isPopup || !model.getSelection().contains(item)) {
                model.select(item);
            }
            selection.setSelectedItem(item);
        }
        else if (!isAdd) {
            // A plain click on empty space clears the model selection; an add-click there changes
            // nothing.
            model.select((TargetHolder)null);
        }

        repaint();
        // Takes focus so that following key events reach this panel.
        requestFocusInWindow();
    }

    /**
     * Static accessor that gives same-package helpers the renderer for coordinate conversion.
     */
    static ZoomRenderer getZoom(GraphScrollPanel panel) {
        return panel.zoom;
    }
}
