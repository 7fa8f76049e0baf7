/*
 * Orders diff hunk types ADDED first, then REMOVED, then CHANGED, and shares one instance through
 * INSTANCE. A first argument outside these three fails the precondition check.
 */
package calmelio;

import java.util.Comparator;

final class StatusComparator implements Comparator {
    public static final StatusComparator INSTANCE = new StatusComparator();

    public final int compare(Object o1, Object o2) {
        DiffHunkType k1 = (DiffHunkType) o1;
        DiffHunkType k2 = (DiffHunkType) o2;
        if (k1 == DiffHunkType.ADDED) {
            if (k2 == DiffHunkType.ADDED) {
                return 0;
            } else {
                // For example compare(ADDED, REMOVED) gives -1, compare(REMOVED, CHANGED) gives -1
                // and compare(CHANGED, ADDED) gives 1.
                return -1;
            }
        } else if (k1 == DiffHunkType.REMOVED) {
            if (k2 == DiffHunkType.ADDED) {
                return 1;
            } else if (k2 == DiffHunkType.REMOVED) {
                return 0;
            } else {
                return -1;
            }
        } else if (k1 == DiffHunkType.CHANGED) {
            if (k2 == DiffHunkType.CHANGED) {
                return 0;
            } else {
                return 1;
            }
        } else {
            // Reached for any first argument other than the three types; 0 is returned only if the
            // check does not throw.
            Preconditions.check(false, "");
            return 0;
        }
    }
}
