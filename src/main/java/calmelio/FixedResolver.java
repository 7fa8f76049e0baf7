package calmelio;

/**
 * Resolver that returns the same message holder for every input.
 */
final class FixedResolver implements ItemConverter {
   /**
    * The value returned for every input.
    */
   private MessageHolder target;

   /**
    * Creates a resolver that always returns the given message holder.
    *
    * @param changeSet the chooser the resolver was created by.
    * @param status    the value to return for every input.
    */
   FixedResolver(ChangeSetChooser changeSet, MessageHolder status) {
      this.target = status;
   }

   /**
    * The argument is ignored; the result is null if the resolver was built with a null holder.
    */
   public final MessageHolder convert(FilterRegistry filterRegistry) {
      return target;
   }
}
