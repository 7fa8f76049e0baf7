/*
 * Selectable action tied to the window state's show-at-startup flag. Its selection starts from
 * that flag and is written back on each action.
 */
package calmelio;

final class ShowTipAtStartupItem extends SmartAction
{
  private final WindowState     controller;

  ShowTipAtStartupItem(WindowState controller)
  {
    super();
    this.controller = Preconditions.requireNonNull(controller);
    
    setName("Show Tip at Startup");
    setSelectable(true);
    setSelected(this.controller.isShowAtStartup());
  }

  public void performAction()
  {
    this.controller.setShowAtStartup(isSelected());
  }
}
