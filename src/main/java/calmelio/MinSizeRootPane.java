package calmelio;

import java.awt.Dimension;
import java.awt.Window;

import javax.swing.JRootPane;

/** A root pane that smartly handles the minimum sizes, so that it accurately
 * obeys the minimum size defined for the components inside. */
final class MinSizeRootPane extends JRootPane {
    /* CHECKSTYLE:OFF */
    private static final Logger2 LOG = ProviderRegistry.lookup("q.rootPane");
    /* CHECKSTYLE:ON */

    private final Window window;

    /** Constructs a new root pane for given window. */
    public MinSizeRootPane(Window parent) {
        // The window is kept so setBounds can grow it when the pane would be set below its minimum
        // size.
        window = Preconditions.requireNonNull(parent);
    }

    /** This bounds setter also considers the minimum size of components
     * within the dialog.
     * {@inheritDoc} Beware, like setBounds, it's not guaranteed
     * that the dialog size is set exactly like specified by these
     * parameters. However: Because of the minimum size is handled, it should
     * not set a smaller size (if this is requested with the arguments) */
    public final void setBounds(int x, int y, int width, int height) {
        // expand size based on minimum size.
        final Dimension minSize = getMinimumSize();
        if (LOG.isDebugEnabled()) {
            LOG.debug("target: " + width + "x" + height);
            LOG.debug("minSize: " + minSize);
        }
        // The window is touched only when the request is smaller than the minimum in at least one
        // dimension; otherwise the bounds pass through unchanged.
        if (width < minSize.width || height < minSize.height) {
            // getSize returns a new Dimension, so the edits below reach the window only through
            // setSize.
            Dimension current = window.getSize();
            if (LOG.isDebugEnabled()) {
                LOG.debug("current: " + current);
            }
            if (width < minSize.width) {
                // keep frame dimension up; only expand
                current.width += minSize.width - width;
                width = minSize.width;
            }
            if (height < minSize.height) {
                current.height += minSize.height - height;
                height = minSize.height;
            }
            if (LOG.isDebugEnabled()) {
                LOG.debug("resize to: " + current);
            }
            window.setSize(current);
        }
        super.setBounds(x, y, width, height);
    }
}
