package calmelio;

import java.awt.Point;
import java.util.Comparator;

/**
 * Point comparator.
 */
final class PointYXComparator
	implements Comparator
{
	/**
	 * Compares two points.
	 *
	 * @param object1 First point
	 * @param object2 Second point
	 * @return 0 if equal, 1 if <i>first</i> greater, -1 if <i>second</i> greater
	 */
	public final int compare(Object object1, Object object2)
	{
		Point first = (Point)object1;
		Point second = (Point)object2;
		// Orders by y first and then x, which is top-to-bottom, left-to-right on screen. (5,1)
		// sorts before (0,2).
		if (first.y < second.y) {
			return -1;
		}
		if (first.y > second.y) {
			return 1;
		}
		// Explicit comparisons rather than subtraction cannot overflow on extreme coordinates.
		if (first.x < second.x) {
			return -1;
		}
		if (first.x > second.x) {
			return 1;
		}
		return 0;
	}
}
