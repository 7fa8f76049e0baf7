package calmelio;

import java.util.Comparator;

/**
 * Comparator, ordering revisions by their numbers component by component.
 * A number that is a prefix of another one is less than the longer one.
 */
final class RevisionNumberComparator implements Comparator {
  private static final RevisionNumberComparator INSTANCE = new RevisionNumberComparator();

  public static RevisionNumberComparator getInstance() {
    return INSTANCE;
  }

  public static int compareRevisions(PathMapping lhs, PathMapping rhs) {
    final int[] lhsNumbers = lhs.getNumbers();
    final int[] rhsNumbers = rhs.getNumbers();
    // Components compare left to right; 1.2 against 1.2.1 matches on two components, then the left
    // runs out and gives -1.
    final int stop = Math.max(lhsNumbers.length, rhsNumbers.length);
    for (int i = 0; i < stop; i++) {
      if (lhsNumbers.length <= i && rhsNumbers.length <= i) {
        return 0;
      }

      if (lhsNumbers.length <= i) {
        return -1;
      }

      if (rhsNumbers.length <= i) {
        return 1;
      }
      if (lhsNumbers[i] < rhsNumbers[i]) {
        return -1;
      }
      if (lhsNumbers[i] > rhsNumbers[i]) {
        return 1;
      }
    }

    // Same length and all components equal.
    return 0;
  }

  private RevisionNumberComparator() {
  }

  public final int compare(Object o1, Object o2) {
    PathMapping lhs = (PathMapping)o1;
    PathMapping rhs = (PathMapping)o2;
    return compareRevisions(lhs, rhs);
  }
}
