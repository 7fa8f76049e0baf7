package calmelio;

final class ReloadAction2 extends SmartAction
{
  private BasePage owner;

  ReloadAction2(BasePage page)
  {
    owner = page;
  }

  /**
   * Delegates to BasePage.performNext for the owning page.
   */
  public final void performAction()
  {
    BasePage.performNext(owner);
  }
}
