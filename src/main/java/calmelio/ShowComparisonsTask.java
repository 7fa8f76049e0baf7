/*
 * Runnable that updates the recompare task's model with its action and only then resets its store.
 */
package calmelio;

final class ShowComparisonsTask
  implements Runnable
{
  private RecompareTask owner;

  ShowComparisonsTask(RecompareTask task)
  {
    this.owner = task;
  }

  public final void run()
  {
    RecompareTask.getModel(this.owner).update(RecompareTask.getAction(this.owner));
    RecompareTask.getStore(this.owner).reset();
  }
}
