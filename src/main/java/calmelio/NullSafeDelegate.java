/*
 * Passes each received object, cast to ProjectFile, on to an optional delegate; with a null
 * delegate it is dropped.
 */
package calmelio;

final class NullSafeDelegate implements ObjectReceiver {

  private final ObjectReceiver delegate;

  private NullSafeDelegate(final ObjectReceiver delegate) {
    this.delegate = delegate;
  }

  public final void accept(Object o) {
    // The cast runs before the null check, so a non-ProjectFile fails even without a delegate.
    final ProjectFile projectFile = (ProjectFile) o;
    if (delegate != null) {
      delegate.accept(projectFile);
    }
  }
}
