/*
 * Paints a filled downward triangle six pixels wide and six high.
 */
package calmelio;

import java.awt.Graphics2D;
import java.awt.Polygon;

final class DownTriangleIcon extends ColoredIcon {

    private final Polygon triangle = new Polygon();

    private DownTriangleIcon() {
        super();
        int y;
        // On macOS the triangle sits at the top of the icon; elsewhere it is shifted four pixels
        // down.
        if (PlatformInfo.isMacOs()) {
            y = 0;
        } else {
            y = 4;
        }
        triangle.addPoint(0, y);
        triangle.addPoint(3, 6 + y);
        triangle.addPoint(6, y);
    }

    protected final void paintContent(Graphics2D g) {
        g.fill(triangle);
    }

    DownTriangleIcon(EmptyHolder9 h) {
        this();
    }

}
