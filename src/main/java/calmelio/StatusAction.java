package calmelio;

/**
 * An action that shows a dialog and hands its result to the main window.
 */
public final class StatusAction extends SmartAction
{
    private final MainWindow window;


    /**
     * Creates a new action.
     *
     * @param window the current main window
     */
    public StatusAction(MainWindow window)
    {
        this.window = Preconditions.requireNonNull(window);
    }


    public final void performAction()
    {
        final ResultHandler3 preferences =
            window.getPreferencesStore();

        final SshKeyPairDialog dialog = new SshKeyPairDialog(preferences);

        // Nothing is handed on unless the dialog task succeeded.
        if (!UiResources.isTaskSucceeded(dialog, preferences))
            return;

        final ListenerRegistry dialogFactory =
            window.createDialogFactory();
        dialogFactory.addEventListener(dialog.getResult());
    }
}
