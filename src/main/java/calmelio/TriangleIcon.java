/*
 * An icon that fills a triangle with its apex at (3,0) and its base from (0,6) to (6,6). The
 * package constructor ignores its EmptyHolder9 argument and calls the private one.
 */
package calmelio;

import java.awt.Graphics2D;
import java.awt.Polygon;

final class TriangleIcon extends ColoredIcon {

    private final Polygon triangle;

    private TriangleIcon() {
        super();
        (this.triangle = new Polygon()).addPoint(3, 0);
        this.triangle.addPoint(0, 6);
        this.triangle.addPoint(6, 6);
    }

    protected final void paintContent(final Graphics2D graphics2D) {
        graphics2D.fill(this.triangle);
    }

    TriangleIcon(final EmptyHolder9 ignored) {
        this();
    }
}
