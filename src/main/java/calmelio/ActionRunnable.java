package calmelio;

/**
 * Runnable that passes a request to its handler.
 */
final class ActionRunnable
	implements Runnable
{
	/**
	 * Both references are held until run, and the handler is called on whichever thread runs this.
	 */
	private QDialogBase request;
	private SwingDialogHost handler;

	/**
	 * Constructs the runnable.
	 *
	 * @param handler Request handler
	 * @param request Request to pass
	 */
	ActionRunnable(SwingDialogHost handler, QDialogBase request)
	{
		this.handler = handler;
		this.request = request;
	}

	/**
	 * Passes the request to the handler.
	 */
	public final void run()
	{
		handler.handle(this.request);
	}
}
