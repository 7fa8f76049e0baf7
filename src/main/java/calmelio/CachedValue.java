/*
 * Caches one string value for an index and hands it out through execute. The first access asks the
 * shared Configurator to configure, passing the current flag. sendCommand replaces the value and
 * the flag, configuring only for a non-empty new value.
 */
package calmelio;

final class CachedValue implements RepositoryOperations {
   
   private final Configurator cache;
   private final int index;
   private String value;
   private boolean dirty;
   
   
   public CachedValue(final int index, final boolean dirty, final Configurator cache) {
      this.index = index;
      this.dirty = dirty;
      this.cache = cache;
   }
   
   
   /**
    * Reports the flag last set by the constructor, sendCommand or markClean.
    */
   public final boolean isRemote() {
      return dirty;
   }
   
   
   /**
    * True once any value, even an empty one, has been stored.
    */
   public final boolean isInteractive() {
      return value != null;
   }
   
   
   public final String execute(final ErrorDisplay display, final ResultHandler3 result)
            throws PasswordStoreCancelledException {
      // After configure the stored field is returned as is, which can still be null unless
      // something calls setValue meanwhile.
      if (value == null) {
         cache.configure(dirty, display, result);
      }
      return value;
   }
   
   
   public final void sendCommand(final String newValue,
                                 final boolean isServerCommand,
                                 final ErrorDisplay display,
                                 final ResultHandler3 result)
            throws PasswordStoreCancelledException {
      // Null or "" skips configuration but is still stored, so isInteractive then reads false for
      // null and true for "".
      if (newValue != null && newValue.length() > 0) {
         cache.configure(isServerCommand, display, result);
      }
      value = newValue;
      dirty = isServerCommand;
   }
   
   
   public final int getIndex() {
      return index;
   }
   
   
   public final String getValue() {
      return value;
   }
   
   
   public final void setValue(String value) {
      this.value = value;
   }
   
   
   /**
    * Always clears the flag, whatever argument is passed.
    */
   public final void markClean(final boolean dirty) {
      this.dirty = false;
   }
   
}
