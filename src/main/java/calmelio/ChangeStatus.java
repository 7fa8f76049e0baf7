package calmelio;

/**
 * How a file differs between two tags: the same revision in both, only in the second (added),
 * only in the first (removed), or different revisions (modified). A fixed set of instances, so ==
 * comparison is enough; they sort in the order declared.
 */
public final class ChangeStatus implements Comparable {
   public static final ChangeStatus UNCHANGED = new ChangeStatus("Unchanged", 0);
   public static final ChangeStatus ADDED = new ChangeStatus("Added", 1);
   public static final ChangeStatus REMOVED = new ChangeStatus("Removed", 2);
   public static final ChangeStatus MODIFIED = new ChangeStatus("Modified", 3);

   /**
    * The status of a file with the given revisions at the first and at the second tag; a null
    * revision means the tag lacks the file.
    */
   public static ChangeStatus fromComparison(String first, String second) {
      if (first == null)
         return ADDED;
      if (second == null)
         return REMOVED;
      return first.equals(second) ? UNCHANGED : MODIFIED;
   }

   private final String label;
   private final int order;

   private ChangeStatus(String label, int order) {
      this.label = label;
      this.order = order;
   }

   public final String getLabel() {
      return this.label;
   }

   public final int compareTo(Object other) {
      return this.order - ((ChangeStatus) other).order;
   }

   public final String toString() {
      return this.label;
   }
}
