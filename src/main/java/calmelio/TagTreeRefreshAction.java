/*
 * Toolbar action of the tag tree panel that reloads the branch structure. It stores the panel,
 * launcher and context given at construction.
 */
package calmelio;

/**
 * Refreshes the meta-cache and builds the tag structure of the tag browser again.
 */
final class TagTreeRefreshAction extends SmartAction
{
    private final TagTreePanel model;
    private final JobLauncher launcher;
    private final ResultHandler3 context;

    TagTreeRefreshAction(TagTreePanel model, JobLauncher launcher, ResultHandler3 context)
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
        // Each run gets a new TagStructureReceiver, which passes every revision to the event
        // thread.
        launcher.executeInDialog(new TagStructureReceiver(this), context);
    }

    /**
     * Gives code that holds only the action access to its panel.
     */
    static TagTreePanel getModel(TagTreeRefreshAction action)
    {
        return action.model;
    }
}
