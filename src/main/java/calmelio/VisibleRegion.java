/*
 * Builds a highlight shape covering the visible part of a table, placed in screen coordinates.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.SwingUtilities;

/**
 * Shape representing the visible region of a table in screen coordinates.
 */
final class VisibleRegion extends HighlightShape implements SettingsProvider {
    public static VisibleRegion fromComponent(final FileTable table) {
        Preconditions.requireNonNull(table);
        final Dimension size = table.getSize();
        final Rectangle visibleRect;
        // The top-left of the visible rectangle is converted from table coordinates to screen
        // coordinates.
        final Point location = (visibleRect = table.getVisibleRect()).getLocation();
        SwingUtilities.convertPointToScreen(location, table);
        // The width reduces to min(table width, visible width) and the height to min(table height,
        // visible height); a table 300 wide with 200 visible gives a width of 200.
        return new VisibleRegion(
                new Rectangle(
                        location.x, location.y,
                        Math.min(visibleRect.x + size.width,
                                visibleRect.x + visibleRect.width)
                                - visibleRect.x,
                        Math.min(size.height, visibleRect.height)
                )
        );
    }

    private VisibleRegion(final Rectangle shape) {
        super(shape);
    }
}
