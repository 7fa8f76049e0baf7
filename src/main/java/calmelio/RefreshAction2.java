package calmelio;

final class RefreshAction2 extends SmartAction
{
  private BasePage owner;

  RefreshAction2(BasePage page)
  {
    owner = page;
  }

  /**
   * Delegates to BasePage.performPrevious for the owning page.
   */
  public final void performAction()
  {
    BasePage.performPrevious(owner);
  }
}
