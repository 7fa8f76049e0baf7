package calmelio;

/**
 * A fixed set of instances with a private constructor, so == comparison is enough. toString
 * returns the label.
 */
public final class ChangeStatus2 {
   public static final ChangeStatus2 EQUAL = new ChangeStatus2("equal");
   public static final ChangeStatus2 CHANGED = new ChangeStatus2("changed");
   /**
    * Each "-equal-base" constant is a separate instance from its plain counterpart.
    */
   public static final ChangeStatus2 CHANGED_EQUAL_BASE = new ChangeStatus2("changed-equal-base");
   public static final ChangeStatus2 ADDED = new ChangeStatus2("added");
   public static final ChangeStatus2 ADDED_EQUAL_BASE = new ChangeStatus2("added-equal-base");
   public static final ChangeStatus2 REMOVED = new ChangeStatus2("removed");
   public static final ChangeStatus2 REMOVED_EQUAL_BASE = new ChangeStatus2("removed-equal-base");
   public static final ChangeStatus2 CONFLICTED = new ChangeStatus2("conflicted");
   private final String label;

   private ChangeStatus2(String label) {
      this.label = label;
   }

   public final String toString() {
      return this.label;
   }
}
