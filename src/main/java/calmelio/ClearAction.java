package calmelio;

final class ClearAction extends SmartAction
{
  private BasePage owner;

  ClearAction(BasePage page)
  {
    owner = page;
  }

  /**
   * Delegates to BasePage.performDone for the owning page.
   */
  public final void performAction()
  {
    BasePage.performDone(owner);
  }
}
