/*
 * Accepts a file or directory when either of two filters accepts it. Once the first accepts, the
 * second is not asked.
 */
package calmelio;

public final class OrFilter implements Filter {
   private final Filter first;
   private final Filter second;

   /**
    * Null filters are rejected here, before construction.
    */
   public static Filter of(Filter first, Filter second) {
      Preconditions.requireNonNull(first);
      Preconditions.requireNonNull(second);
      return new OrFilter(first, second);
   }

   private OrFilter(Filter first, Filter second) {
      this.first = first;
      this.second = second;
   }

   public final boolean accepts(WorkingFileNode file) {
      return !this.first.accepts(file) && !this.second.accepts(file)?false:true;
   }

   public final boolean accepts(WorkingDirectoryNode dir) {
      return !this.first.accepts(dir) && !this.second.accepts(dir)?false:true;
   }
}
