/*
 * When run, makes the given button the default button of the root pane that holds the page's
 * component.
 */
package calmelio;

import javax.swing.JButton;

final class SetDefaultButtonRunnable
  implements Runnable
{
  private JButton button;

  private BasePage owner;

  SetDefaultButtonRunnable(BasePage page, JButton button)
  {
    owner = page;
    this.button = button;
  }

  public final void run()
  {
    owner.createComponent().getRootPane().setDefaultButton(button);
  }
}
