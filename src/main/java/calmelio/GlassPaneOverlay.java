/*
 * Draws a selection shape above a component by swapping its root pane's glass pane for an overlay.
 * setSelection handles each transition: from none to a shape it saves the current glass pane and
 * its visibility and installs the overlay; from one shape to another it repaints; from a shape to
 * none it restores the saved pane. The static accessors give the overlay component the selection
 * and the overlay.
 */
package calmelio;

import java.awt.Component;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

public abstract class GlassPaneOverlay {
    private final JComponent component;
    private final JComponent overlay;

    private PaintableArea selection;
    /**
     * Non-null exactly while the overlay is installed; setSelection uses this to tell the first
     * shape apart from later changes.
     */
    private Component savedGlassPane;
    private boolean wasGlassPaneVisible;

    protected GlassPaneOverlay(JComponent rootPane) {
        this.component = Preconditions.requireNonNull(rootPane);
        this.overlay = new OverlayComponent(this);
    }

    protected final PaintableArea getSelection() {
        return selection;
    }

    protected final void setSelection(PaintableArea selection_) {
        // Equal selections, including two nulls, return early, so repeated calls neither repaint
        // nor swap panes.
        if (Comparisons.equalsNullSafe(selection, selection_))
            return;

        if (selection != null) {
            if (selection_ != null) {
                // repaint old shape
                repaintSelection();
            } else {
                // restore old glass pane
                Preconditions.requireNonNull(savedGlassPane);

                // The component must be inside a root pane whenever the selection switches between
                // null and non-null.
                JRootPane rootPane = SwingUtilities.getRootPane(component);
                rootPane.setGlassPane(savedGlassPane);
                savedGlassPane.setVisible(wasGlassPaneVisible);
                savedGlassPane = null;
            }
        }

        // Set between the two repaints, so the first clears the old bounds and the second paints
        // the new ones.
        this.selection = selection_;

        if (selection_ != null) {
            if (savedGlassPane != null) {
                // repaint new shape
                repaintSelection();
            } else {
                // save old glass pane
                JRootPane rootPane = SwingUtilities.getRootPane(component);
                savedGlassPane = rootPane.getGlassPane();
                Preconditions.requireNonNull(savedGlassPane);
                wasGlassPaneVisible = savedGlassPane.isVisible();

                // add overlay
                rootPane.setGlassPane(overlay);
                overlay.setVisible(true);
            }
        }
    }

    private void repaintSelection() {
        // Only the location is converted from screen to overlay coordinates; the size stays the
        // same. For example, bounds at screen (500, 300) over an overlay at screen (400, 200)
        // repaint from (100, 100).
        final Rectangle r = selection.getBounds();
        final Point p = r.getLocation();
        SwingUtilities.convertPointFromScreen(p, overlay);
        overlay.repaint(p.x, p.y, r.width, r.height);
    }

    static PaintableArea selectionOf(final GlassPaneOverlay glassPaneOverlay) {
        return glassPaneOverlay.selection;
    }

    static JComponent overlayOf(final GlassPaneOverlay glassPaneOverlay) {
        return glassPaneOverlay.overlay;
    }
}
