/*
 * Runnable that makes the page show the page its getNextPage returns.
 */
package calmelio;

final class ShowNextPageRunnable
  implements Runnable
{
  private BasePage owner;

  ShowNextPageRunnable(BasePage page)
  {
    owner = page;
  }

  public final void run()
  {
    owner.showPage(owner.getNextPage());
  }
}
