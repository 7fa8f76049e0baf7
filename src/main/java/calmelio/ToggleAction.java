package calmelio;

final class ToggleAction extends SmartAction
{
  private BasePage owner;

  ToggleAction(BasePage page)
  {
    owner = page;
  }

  /**
   * Shows whatever page the owner reports as next.
   */
  public final void performAction()
  {
    owner.showPage(owner.getNextPage());
  }
}
