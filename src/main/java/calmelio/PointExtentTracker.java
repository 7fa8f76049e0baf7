package calmelio;

import java.awt.Point;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * PointExtentTracker performs book-keeping on the maximum x value at or before a
 * specified y-coordinate.
 */
final class PointExtentTracker {
    /**
     * A sorted set of points to handle additions and count maximum x-extents at or above
     * a specific y-coordinate.
     */
    private final SortedSet points;

    public PointExtentTracker() {
        // Duplicate points are kept once; maxXUpTo needs the points ordered by y first.
        this.points = new TreeSet(new PointYXComparator());
    }

    public final void addPoint(int x, int y) {
        points.add(new Point(x, y));
    }

    /**
     * Returns the maximum x value for all recorded points located at or above y.
     */
    public final int maxXUpTo(int y) {
        SortedSet headSet = points.headSet(new Point(Integer.MIN_VALUE, y + 1));
        // Starts at 0, so it returns 0 when no point qualifies and negative x values never raise
        // the result.
        int max = 0;
        for (Iterator i = headSet.iterator(); i.hasNext(); ) {
            Point p = (Point)i.next();
            max = Math.max(max, p.x);
        }
        return max;
    }
}
