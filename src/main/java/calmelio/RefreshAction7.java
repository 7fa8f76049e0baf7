package calmelio;

/**
 * Refreshes the meta-cache and builds the tag structure of the tag browser again.
 */
final class RefreshAction7 extends SmartAction
{
    private final ConnectionPanel2 model;
    private final JobLauncher launcher;
    private final ResultHandler3 context;

    RefreshAction7(ConnectionPanel2 model, JobLauncher launcher, ResultHandler3 context)
    {
        this.model = model;
        this.launcher = launcher;
        this.context = context;
        setName("Refresh");
        setShortDescription("Refresh the meta-cache and show the branching structure again.");
        setSmallIcon(IconCache.getInstance().getRefreshIcon());
    }

    public final void performAction()
    {
        launcher.executeInDialog(new EventForwarder2(this), context);
    }

    static ConnectionPanel2 getModel(RefreshAction7 action)
    {
        return action.model;
    }
}
