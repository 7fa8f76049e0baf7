/*
 * Checks a repository profile's connection as a background job. It reports progress and tries to
 * authenticate, and on success it runs the onVerified callback on the event thread, waiting until
 * it finishes.
 */
package calmelio;

final class ProfileConnectionVerifier implements Applier
{
	private final ConnectionOpener connector;
	
	private final Runnable onVerified;
	
	private final ResultHandler3 errorHandler;

	private final ConnectionLogFactory verifyTarget;

	public ProfileConnectionVerifier(ConnectionSpec spec, AppModel model, Runnable onVerified, ResultHandler3 errorHandler)
	{
		this.errorHandler = Preconditions.requireNonNull(errorHandler);
		
		this.onVerified = onVerified;
		
		this.connector = new ConnectionOpener(spec, model.getPreferences().getConnectionSettings(), errorHandler);
		
		this.verifyTarget = model.getEventHandler();
	}

	@Override
	public void apply(DoubleListener progress, Selectable selectable) throws Cancelled
	{
		progress.accept(DialogText.appendEllipsisSpaced("Verifying connection"));

		try
		{
			if(!connector.tryAuthenticate(verifyTarget))
			{
				// A false result ends the job as cancelled, so onVerified does not run.
				throw new Cancelled();
			}
		}
		catch (AuthenticationFailedException e)
		{
			// A failed authentication is shown through errorHandler and ends the job normally,
			// skipping onVerified.
			UiResources.runNotifyTask("Verifying connection", e.getMessage(), null, errorHandler);
			return;
		}

		if(onVerified != null)
		{
			EdtUtils.runAndWait(onVerified);
		}
	}
}
