/*
 * Action that closes all windows of the tracker given at construction, which must be non-null.
 */
package calmelio;

public final class RunAction extends SmartAction {
    
    private final WindowTracker command;
    
    public RunAction(WindowTracker command) {
        this.command = Preconditions.requireNonNull(command);
    }

    public final void performAction() {
        command.closeAll();
    }

}
