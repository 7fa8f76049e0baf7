/*
 * suspend runs MainWindowStartRunnable on the event thread and waits for it to finish; resume asks
 * the controller's updater to close all windows.
 */
package calmelio;

final class ControllerListener implements Suspendable {
    final AppModel controller;

    ControllerListener(
        final CalmeLioLauncher owner, final AppModel controller) {

        this.controller = controller;
    }

    public final void suspend() {
        // Blocks until MainWindowStartRunnable has run on the event thread.
        EdtUtils.runAndWait(new MainWindowStartRunnable(this));
    }

    public final void resume() {
        controller.getUpdater().closeAll();
    }
}
