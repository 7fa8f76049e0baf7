/*
 * Acts as the item source for the module wizard. getItems builds a file sync context in the
 * temporary directory from the wizard's settings and sets its reporter to null. addListener chains
 * tasks for the given matcher through the model's event handler and the callback. It then shows
 * the chain in a "Please Wait" selection dialog parented to the wizard's frame.
 */
package calmelio;

/**
 * Helper class which processes the selected files and creates a wait
 * dialog which handles further processing.
 *
 */
final class WaitingDialogHandler implements ItemSource {
    private CreateModuleWizard host;
    private AppModel model;
    private ResultHandler3 callback;
    private ActionCallback window;

    WaitingDialogHandler(CreateModuleWizard host, AppModel model, ResultHandler3 callback, ActionCallback window) {
        this.host = host;
        this.model = model;
        this.callback = callback;
        this.window = window;
    }

    public final FileSyncContext getItems() {
        FileSyncContext context = CreateModuleWizard.createContext(host, AppDirectories.getTempDirectory(), ModelAdapter.create(CreateModuleWizard.getSettings(host)));
        context.setReporter(null);
        return context;
    }

    public final void addListener(ChangeMatcher context) {
        Applier task;
        task = TaskChain.createChain(context, model.getEventHandler(), callback);
        SelectionDialog.show(task, window, "Please Wait", true, CreateModuleWizard.getParentFrame(host));
    }

}
