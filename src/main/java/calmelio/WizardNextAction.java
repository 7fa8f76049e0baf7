/*
 * Wizard action that, when performed, hands its owning page to BasePage.performNext.
 */
package calmelio;

final class WizardNextAction extends SmartAction
{
  private BasePage owner;

  WizardNextAction(BasePage page)
  {
    owner = page;
  }

  public final void performAction()
  {
    BasePage.performNext(owner);
  }
}
