/*
 * Holds a java.awt.Point and a URL together, both set at construction and returned by getters.
 */
package calmelio;

import java.awt.Point;
import java.net.URL;

final class PointAndUrl
{
    private final URL url;
    private final Point point;


    public PointAndUrl(Point point, URL url)
    {
        this.point = point;
        this.url = url;
    }

    public final URL getUrl()
    {
        return url;
    }

    public final Point getPoint()
    {
        return point;
    }
}
