package calmelio;

/**
 * The state of one comparison of a change report (see {@link RecompareState#getStatus()}). A fixed
 * set of instances, so == comparison is enough; the order ranks them for sorting.
 */
public final class ChangeType3 {
   /** Only the left side exists (the comparison is not visible). */
   public static final ChangeType3 HIDDEN = new ChangeType3("hidden", 0);
   /** Both revisions are the same. */
   public static final ChangeType3 UNCHANGED = new ChangeType3("unchanged", 1);
   /** Only the right side exists (the comparison is not active). */
   public static final ChangeType3 INACTIVE = new ChangeType3("inactive", 2);
   /** The revisions differ, or could not be compared. */
   public static final ChangeType3 CHANGED = new ChangeType3("changed", 3);

   private final String label;
   private final int order;

   private ChangeType3(String label, int order) {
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
