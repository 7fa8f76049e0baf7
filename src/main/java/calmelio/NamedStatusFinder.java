package calmelio;

/**
 * Resolver that adds a new change set with the entered message to the registry.
 */
final class NamedStatusFinder implements ItemConverter {
   private final String message;
   private final boolean deleteWhenEmpty;
   private final boolean onlyCommittable;

   /**
    * @param panel           the panel the resolver was created by.
    * @param message         the message of the new change set.
    * @param deleteWhenEmpty whether the set is dropped once it gets empty.
    * @param onlyCommittable whether the set takes only committable entries.
    */
   NamedStatusFinder(ChangeSetPanel panel, String message, boolean deleteWhenEmpty, boolean onlyCommittable) {
      this.message = Preconditions.requireNonNull(message);
      this.deleteWhenEmpty = deleteWhenEmpty;
      this.onlyCommittable = onlyCommittable;
   }

   /**
    * Each call adds another change set, at the end of the list.
    */
   public final MessageHolder convert(FilterRegistry filterRegistry) {
      return filterRegistry.addItem(message, false, deleteWhenEmpty, onlyCommittable);
   }
}
