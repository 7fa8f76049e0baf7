/*
 * Runs the command handler of the controller's AppModel, read from the listener only when run is
 * called.
 */
package calmelio;

final class MainWindowStartRunnable implements Runnable {
	
	MainWindowStartRunnable(ControllerListener controllerListener) {
		owner = controllerListener;
	}

    public final void run() {
		AppModel appModel = owner.controller;
		appModel.getCommandHandler().run();
    }

    private ControllerListener owner;
    
}
