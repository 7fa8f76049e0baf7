package calmelio;

/**
 * Closes the progress dialog of a delegate on the event thread, once its task has ended.
 */
final class HideProgressDialogTask implements Runnable
{
  private final OwnerDelegate delegate;

  HideProgressDialogTask(OwnerDelegate delegate)
  {
    this.delegate = delegate;
  }

  public final void run()
  {
    delegate.owner.hide();
  }
}
