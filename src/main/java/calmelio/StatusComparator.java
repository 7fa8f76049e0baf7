package calmelio;

import java.util.Comparator;

final class StatusComparator implements Comparator {
    public static final StatusComparator INSTANCE = new StatusComparator();

    /**
     * The order is ADDED, then REMOVED, then CHANGED; [CHANGED, ADDED, REMOVED] sorts to [ADDED,
     * REMOVED, CHANGED]. Any other first argument fails the check.
     */
    public final int compare(Object o1, Object o2) {
        ChangeKind k1 = (ChangeKind) o1;
        ChangeKind k2 = (ChangeKind) o2;
        if (k1 == ChangeKind.ADDED) {
            if (k2 == ChangeKind.ADDED) {
                return 0;
            } else {
                return -1;
            }
        } else if (k1 == ChangeKind.REMOVED) {
            if (k2 == ChangeKind.ADDED) {
                return 1;
            } else if (k2 == ChangeKind.REMOVED) {
                return 0;
            } else {
                return -1;
            }
        } else if (k1 == ChangeKind.CHANGED) {
            if (k2 == ChangeKind.CHANGED) {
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
