/*
 * A fixed set of eight block states for a diff, each printed by toString as its lowercase label.
 */
package calmelio;

public final class DiffBlockStatus {
   public static final DiffBlockStatus EQUAL = new DiffBlockStatus("equal");
   public static final DiffBlockStatus CHANGED = new DiffBlockStatus("changed");
   public static final DiffBlockStatus CHANGED_EQUAL_BASE = new DiffBlockStatus("changed-equal-base");
   public static final DiffBlockStatus ADDED = new DiffBlockStatus("added");
   public static final DiffBlockStatus ADDED_EQUAL_BASE = new DiffBlockStatus("added-equal-base");
   public static final DiffBlockStatus REMOVED = new DiffBlockStatus("removed");
   public static final DiffBlockStatus REMOVED_EQUAL_BASE = new DiffBlockStatus("removed-equal-base");
   public static final DiffBlockStatus CONFLICTED = new DiffBlockStatus("conflicted");
   private final String label;

   /**
    * Private, so the eight constants are the only instances and can be compared with == (equals is
    * not overridden).
    */
   private DiffBlockStatus(String label) {
      this.label = label;
   }

   /**
    * Gives the label, e.g. "changed-equal-base" for CHANGED_EQUAL_BASE.
    */
   public final String toString() {
      return this.label;
   }
}
