/*
 * Callback that runs an Applier under a wait cursor on the given window, handing it the progress
 * listener and job resources fixed at construction. After the run it calls perform on those
 * resources, clears progress and puts the cursor back, logging each stage at debug level.
 */
package calmelio;

import java.awt.Cursor;
import java.awt.Window;

final class RunnableRunner
    implements Callback
{

    /**
     * All three arguments must be non-null; they are reused by every call of this runner.
     */
    public RunnableRunner(Window window, DoubleListener progresslistener2, JobCancelFlag task4)
    {
        Preconditions.requireNonNull(window);
        Preconditions.requireNonNull(progresslistener2);
        Preconditions.requireNonNull(task4);
        this.window = window;
        progressMonitor = progresslistener2;
        runnableResources = task4;
    }

    /**
     * The finally block always runs perform on the resources, resets progress and restores the
     * previous cursor, even when the applier fails. Cancelled ends the run quietly, and other
     * exceptions propagate after cleanup.
     */
    public final void call(Applier applier)
    {
        // The current cursor is saved before the wait cursor is set so the finally block can put
        // it back.
        Cursor cursor = window.getCursor();
        window.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try
        {
            logger.debug((new StringBuffer()).append("Starting runnable ").append(applier).toString());
            applier.apply(progressMonitor, runnableResources);
        }
        catch(Cancelled ex)
        {
            return;
        }
        finally
        {
            logger.debug((new StringBuffer()).append("Finishing runnable (1) ").append(applier).toString());
            // Cleanup order: resources first, then progress is cleared with null and set to 0.0,
            // and the cursor is restored last.
            runnableResources.perform();
            logger.debug((new StringBuffer()).append("Finishing runnable (2) ").append(applier).toString());
            progressMonitor.accept(null);
            progressMonitor.setValue(0.0D);
            window.setCursor(cursor);
            logger.debug((new StringBuffer()).append("Finished runnable ").append(applier).toString());
        }
    }

    private static final Logger2 logger = ProviderRegistry.lookup("sm.mainFrame.runnableRunner");
    private final Window window;
    private final DoubleListener progressMonitor;
    private final JobCancelFlag runnableResources;

}
