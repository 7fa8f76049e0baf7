/*
 * Runs a task over a collection of items and hands a Revision to an AvEventHandler. execute
 * returns the revision already held in filter without running anything. Otherwise it builds a
 * chain around a new task and either shows it in a "Please Wait" SelectionDialog or passes it to
 * the callback. executeInDialog ignores the held value, always uses the dialog, and runs a
 * FilterChain step over the items before the task. Each task reports through a ForwardingListener
 * that holds this launcher, and filterOf gives package code access to the filter holder.
 */
package calmelio;

import java.util.Collection;

public final class JobLauncher
{
    private final Collection items;
    private final ValueHolder filter;
    private final Callback resultHandler;
    private final ActionCallback parentComponent;
    /**
     * Supplies the event handler for every chain this launcher builds.
     */
    private final AppModel contextProvider;

    public JobLauncher(
            Collection collection,
            Callback resultHandler,
            ActionCallback parentComponent,
            AppModel contextProvider,
            ValueHolder filter)
    {
        this.contextProvider = contextProvider;
        this.items = Preconditions.requireNonNull(collection);
        this.resultHandler = Preconditions.requireNonNull(resultHandler);
        this.parentComponent = Preconditions.requireNonNull(parentComponent);
        this.filter = Preconditions.requireNonNull(filter);
    }

    public final void execute(AvEventHandler handler, ResultHandler3 context, boolean wait)
    {
        Preconditions.requireNonNull(handler);
        Preconditions.requireNonNull(context);
        Revision revision;
        // When a revision is already held, the handler gets it at once and the wait flag has no
        // effect.
        if ((revision = filter.getValue()) != null)
        {
            handler.handle(revision);
            return;
        }
        ChangeMatcher task;
        Applier chain = TaskChain.createChain(task = createTask(handler, context), contextProvider.getEventHandler(), context);
        // With wait true the chain runs inside the dialog; with false it goes to
        // resultHandler.call, and no dialog is shown.
        if (wait)
        {
            SelectionDialog.show(chain, parentComponent, "Please Wait", true, context);
        }
        else
        {
            resultHandler.call(chain);
        }
    }

    /**
     * Always runs in the dialog and ignores any cached revision. It adds a FilterChain action over
     * the items before the task.
     */
    public final void executeInDialog(AvEventHandler handler, ResultHandler3 context)
    {
        Preconditions.requireNonNull(handler);
        Preconditions.requireNonNull(context);
        TaskChain chain = new TaskChain(contextProvider.getEventHandler(), context);
        chain.addAction(new FilterChain(items, context));
        chain.addAction(createTask(handler, context));
        SelectionDialog.show(chain, parentComponent, "Please Wait", true, context);
    }

    private ChangeMatcher createTask(AvEventHandler handler, ResultHandler3 context)
    {
        // Each call builds a fresh task with its own ForwardingListener around this launcher and
        // the given handler.
        return TagStructureBuilder.create(items, context, new ForwardingListener(this, handler));
    }

    /**
     * Static accessor so package code can read the filter holder of a given launcher.
     */
    static ValueHolder filterOf(JobLauncher launcher)
    {
        return launcher.filter;
    }
}
