package calmelio;

final class RefreshRunnable2
  implements Runnable
{
  private BasePage owner;

  RefreshRunnable2(BasePage page)
  {
    owner = page;
  }

  /**
   * Shows whatever page the owner reports as previous.
   */
  public final void run()
  {
    owner.showPage(owner.getPreviousPage());
  }
}
