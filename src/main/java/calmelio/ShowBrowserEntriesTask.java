/*
 * Runnable that passes the collector's collected and failed items to the repository browser of the
 * runner's owner, which prepares its entries from them.
 */
package calmelio;

final class ShowBrowserEntriesTask
  implements Runnable
{
  private ResultCollector command;
  private CancellableRunner target;

  ShowBrowserEntriesTask(CancellableRunner master, ResultCollector collect)
  {
    this.target = master;
    this.command = collect;
  }

  public final void run()
  {
    RepositoryBrowserDialog.getBrowser(this.target.owner).prepareEntries(this.command.getCollectedItems(), this.command.getFailedItems());
  }
}
