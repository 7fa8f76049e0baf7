package calmelio;

import java.util.Comparator;

final class StatusComparator implements Comparator {
    public static final StatusComparator INSTANCE = new StatusComparator();

    /**
     * The order is ADDED, then REMOVED, then CHANGED; [CHANGED, ADDED, REMOVED] sorts to [ADDED,
     * REMOVED, CHANGED]. Any other first argument fails the check.
     */
    public final int compare(Object o1, Object o2) {
        ChangeType2 k1 = (ChangeType2) o1;
        ChangeType2 k2 = (ChangeType2) o2;
        if (k1 == ChangeType2.ADDED) {
            if (k2 == ChangeType2.ADDED) {
                return 0;
            } else {
                return -1;
            }
        } else if (k1 == ChangeType2.REMOVED) {
            if (k2 == ChangeType2.ADDED) {
                return 1;
            } else if (k2 == ChangeType2.REMOVED) {
                return 0;
            } else {
                return -1;
            }
        } else if (k1 == ChangeType2.CHANGED) {
            if (k2 == ChangeType2.CHANGED) {
                return 0;
            } else {
                return 1;
            }
        } else {
            Preconditions.check(false, "");
            return 0;
        }
    }
}
