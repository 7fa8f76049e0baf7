package calmelio;

/**
 * Filter that passes the lower case form of the text to its delegate. This is
 * used for case insensitive searches.
 */
final class LowerCaseFilter implements StringFilter {
   /**
    * The filter to delegate the search to.
    */
   private StringFilter delegate;

   /**
    * Creates a filter that delegates to the given filter.
    *
    * @param toLowerCase the delegate to invoke.
    */
   LowerCaseFilter(StringFilter toLowerCase) {
      this.delegate = toLowerCase;
   }

   /**
    * toLowerCase() follows the default locale, so the delegate only sees text lower-cased under
    * that locale. Null text throws.
    */
   public final boolean accepts(String text) {
      // Runs the delegate with a lowercase version of the text.
      return delegate.accepts(text.toLowerCase());
   }
}
