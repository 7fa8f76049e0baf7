package calmelio;

/**
 * Action delegating to the panel's cancel handler.
 */
final
class ExecuteAction extends SmartAction {

  private BaseActionPanel command;


  ExecuteAction( BaseActionPanel panel ) {
    this.command = panel;
  }


  /**
   * Performing this action runs the panel's cancel handling.
   */
  public void performAction() {
    command.onCancel();
  }
}
