/*
 * Immutable holder for a branch name, revision and tag. Name and tag are checked non-null by
 * Preconditions, while revision may be null.
 */
package calmelio;

final class BranchInfo {

   private final String name;
   private final String revision;
   private final String tag;


   public BranchInfo(final String name, final String revision, final String tag) {
      Preconditions.requireNonNull(name);
      Preconditions.requireNonNull(tag);

      this.name = name;
      this.revision = revision;
      this.tag = tag;
   }


   /**
    * Shows only the name, e.g. "Branch main".
    */
   public final String toString() {
      return "Branch " + name;
   }


   public final String getName() {
      return name;
   }


   public final String getRevision() {
      return revision;
   }


   public final String getTag() {
      return tag;
   }
}
