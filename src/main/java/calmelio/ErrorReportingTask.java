package calmelio;

/**
 * Base class for a ButtonPanel whose action can produce an error (e.g. due to incorrect user input)
 */
public abstract class ErrorReportingTask extends ButtonPanel
{
    /**
     * Creates a new ErrorReportingTask
     * @param errorHandler the object to which to report error messages (if any) produced by the ButtonPanel's logic.
     */
    protected ErrorReportingTask( ErrorDisplay errorHandler )
    {
        Preconditions.requireNonNull( errorHandler );

        this.errorHandler = errorHandler;
    }

    protected abstract void doWork() throws UserInputException;

    /**
     * Called after doWork() completed without error; invokes the
     * ButtonPanel's own handling.
     */
    protected void onSuccess()
    {
        // Runs the panel's own cancel handling, which onCancel() below no longer reaches directly.
        super.onCancel();
    }

    /**
     * Runs doWork(); an error is reported to the error handler, otherwise
     * onSuccess() is called.
     */
    public final void onCancel()
    {
        try
        {
            doWork();
        }
        catch( UserInputException e )
        {
            // The error is shown and onSuccess() is skipped, so the panel's own handling does not
            // run.
            errorHandler.showError( e );

            return;
        }

        onSuccess();
    }

    private final ErrorDisplay errorHandler;
}
