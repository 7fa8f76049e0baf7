/*
 * Action whose performAction runs the command handler of the non-null model it was built with.
 */
package calmelio;

public final class CommandAction extends SmartAction {
  private final AppModel command;
  
  public CommandAction(AppModel command) {
    this.command = Preconditions.requireNonNull(command);
  }

  public final void performAction() {
    AppModel model;
    (model = command).getCommandHandler().run();
  }
}
