/*
 * Wizard action that makes its owning page show the page it reports as previous.
 */
package calmelio;

final class WizardBackAction extends SmartAction
{
  private BasePage owner;

  WizardBackAction(BasePage page)
  {
    owner = page;
  }

  public final void performAction()
  {
    owner.showPage(owner.getPreviousPage());
  }
}
