/*
 * Action that calls BasePage.performDone for its owning page when it is performed.
 */
package calmelio;

final class WizardCloseAction extends SmartAction
{
  private BasePage owner;

  WizardCloseAction(BasePage page)
  {
    owner = page;
  }

  public final void performAction()
  {
    BasePage.performDone(owner);
  }
}
