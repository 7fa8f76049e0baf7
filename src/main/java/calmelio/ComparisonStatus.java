package calmelio;

/**
 * The state of one comparison of a change report (see {@link RecompareState#getStatus()}). A fixed
 * set of instances, so == comparison is enough; the order ranks them for sorting.
 */
public final class ComparisonStatus {
   /** Only the left side exists (the comparison is not visible). */
   public static final ComparisonStatus HIDDEN = new ComparisonStatus("hidden", 0);
   /** Both revisions are the same. */
   public static final ComparisonStatus UNCHANGED = new ComparisonStatus("unchanged", 1);
   /** Only the right side exists (the comparison is not active). */
   public static final ComparisonStatus INACTIVE = new ComparisonStatus("inactive", 2);
   /** The revisions differ, or could not be compared. */
   public static final ComparisonStatus CHANGED = new ComparisonStatus("changed", 3);

   private final String label;
   private final int order;

   private ComparisonStatus(String label, int order) {
      this.label = label;
      this.order = order;
   }

   public final int getOrder() {
      return order;
   }

   public final String toString() {
      return label;
   }
}
