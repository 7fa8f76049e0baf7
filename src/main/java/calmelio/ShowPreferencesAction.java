/*
 * Action that opens the preferences dialog for the app model and passes along the stored error
 * handler; both constructor arguments must be non-null.
 */
package calmelio;

public final class ShowPreferencesAction extends SmartAction
{
	private final AppModel appModel;
	private final ResultHandler3 errorHandler;

	public ShowPreferencesAction( final AppModel project, final ResultHandler3 errorHandler )
	{
		appModel = Preconditions.requireNonNull( project );
		this.errorHandler = Preconditions.requireNonNull( errorHandler );
	}

	public final void performAction()
	{
		PreferencesDialog.apply( appModel, errorHandler );
	}
}
