/*
 * Wraps an Observable so that each run of this Runnable calls its refresh once.
 */
package calmelio;

final class RefreshRunnable implements Runnable
{
    private Observable target;
    RefreshRunnable(Observable target)
    {
        this.target = target;
    }

    public final void run()
    {
        this.target.refresh();
    }
}
