/*
 * Action target naming a keyword-expansion option. Its name is "Kopt -k", then the options' string
 * form, then a newline, and its status comes unchanged from the base class.
 */
package calmelio;

public final class KoptDescriptor extends NoActionTarget {
   private final KeywordExpansion options;

   public KoptDescriptor(KeywordExpansion options) {
      ValidationChecks.checkNotNull(options);
      this.options = options;
   }

   public final String getName() {
      return (new StringBuffer()).append("Kopt -k").append(this.options.toString()).append('\n').toString();
   }

   public final FileFlag getStatus() {
      return super.getStatus();
   }
}
