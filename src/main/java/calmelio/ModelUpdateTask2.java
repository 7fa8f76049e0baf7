package calmelio;

final class ModelUpdateTask2
  implements Runnable
{
  private ActionRunner3 owner;

  ModelUpdateTask2(ActionRunner3 dqSmartAction)
  {
    this.owner = dqSmartAction;
  }

  /**
   * Updates the model with the action first, then flushes the store.
   */
  public final void run()
  {
    ActionRunner3.getModel(this.owner).update(ActionRunner3.getAction(this.owner));
    ActionRunner3.getStore(this.owner).reset();
  }
}
