/*
 * ResultHandler3 that forwards every call to a delegate that can be attached later. Until the
 * delegate is set, handle and finish throw IllegalStateException.
 */
package calmelio;

public final class DialogDisplayerHolder
  implements ResultHandler3
{
  private ResultHandler3 delegate;

  public final int handle(QDialogBase dialog)
  {
    checkDelegate();
    return this.delegate.handle(dialog);
  }

  public final void finish()
  {
    checkDelegate();
    this.delegate.finish();
  }

  public final ResultHandler3 getDelegate() {
    return this.delegate;
  }

  public final void setDelegate(ResultHandler3 delegate)
  {
    // The inequality lets only null be replaced by a handler, or a handler by null. Swapping one
    // handler for another directly, or clearing an unset one, fails the check. Self-delegation is
    // refused because every call would forward back to this holder.
    Preconditions.check((this.delegate != null) != (delegate != null), "");

    Preconditions.check(delegate != this, "");
    this.delegate = delegate;
  }

  private void checkDelegate() {
    if (this.delegate == null)
      throw new IllegalStateException("DialogDisplayer needs to be set before");
  }
}
