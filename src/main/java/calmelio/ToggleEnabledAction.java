package calmelio;

/**
 * Action that is enabled while the selection handler is not active.
 */
public final class ToggleEnabledAction
	extends NewVersionCheckAction
	implements WzListener
{
	/**
	 * Constructs the action.
	 *
	 * @param window Main window
	 * @param handler Status change listener
	 * @param checker Version checker
	 */
	public ToggleEnabledAction(MainWindow window,
		TreeTableSelectionHandler handler,
		UpdateChecker checker)
	{
		super(checker,
			window.getApplication().getPreferences().getUpdateSettings(),
			new WindowJobStarter(window),
			window.getPreferencesStore(),
			License.getInstance().getFreeUpdatesUntil());
		// The action subscribes itself. Its enabled state only changes on later handler events and
		// is not set here.
		handler.addListener(this);
	}

	/**
	 * Notify of selection status change.
	 *
	 * @param handler Source handler
	 */
	public final void onEvent(TreeTableSelectionHandler handler)
	{
		// Disabled for as long as the handler is active.
		setEnabled(!handler.isActive());
	}
}
