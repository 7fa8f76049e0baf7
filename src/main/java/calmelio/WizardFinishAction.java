package calmelio;

final class WizardFinishAction extends SmartAction
{
  private BasePage owner;

  WizardFinishAction(BasePage page)
  {
    owner = page;
  }

  /**
   * Delegates to BasePage.performFinish for the owning page.
   */
  public final void performAction()
  {
    BasePage.performFinish(owner);
  }
}
