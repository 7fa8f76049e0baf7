/*
 * Queues Applier runners on a WorkerQueue, wrapping each in an ActionRunner that carries the
 * shared Callback context. The queue is built with a ToggleStateListener, and the static helpers
 * let such collaborators read and set the running flag and reach activeRunnables. One helper also
 * pushes a flag value to a snapshot of the BooleanListeners in that collection on the event
 * dispatch thread. flush shuts the WorkerQueue down.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Manages a queue of runnables and their execution.
 */
public final class RunnableManager
{
    private static final Logger2 log =
                ProviderRegistry.lookup( "sm.runnableManager" );

    private final EntryListener queue;
    private final WorkerQueue   scheduler;
    private final ActionCallback   executor;
    /**
     * Guarded by its own monitor; every element must be a BooleanListener, or toArray in
     * dispatchRunnables throws ArrayStoreException.
     */
    private final Collection      activeRunnables = new ArrayList();
    private final Callback context;

    private boolean running;
    /**
     * Create a new RunnableManager.
     *
     * @param context handler passed to each queued runnable
     */
    public RunnableManager( Callback context )
    {
        this.context = Preconditions.requireNonNull(context);

        // The scheduler must exist before the executor, because RunnableScheduler wraps it.
        this.scheduler = new WorkerQueue( new ToggleStateListener(this));
        this.executor  = new RunnableScheduler( this.scheduler );
        this.queue     = new ListenerRegistrar(this);
    }

    public final EntryListener getQueue()
    {
        return this.queue;
    }

    public final boolean isBusy()
    {
        return this.scheduler.isIdle();
    }

    public final ActionCallback getExecutor()
    {
        return this.executor;
    }

    public final void flush()
    {
        this.scheduler.shutdown();
    }

    /**
     * Add an action runner to the current queue.
     */
    public final void addRunnable( Applier runner )
    {
        Preconditions.requireNonNull( runner );

        log.info( "Adding runnable " + runner );
        // The runner's ActionRunner gets this manager's context and null as its third argument.
        this.scheduler.enqueue( new ActionRunner( runner, this.context, null ));
        log.info( "Added runnable " + runner );
    }

    static boolean isRunning( RunnableManager manager )
    {
        return manager.running;
    }

    static void dispatchRunnables( RunnableManager manager, boolean b )
    {
        BooleanListener[] observers;
        // The copy is taken under the lock so that listeners run on the event dispatch thread
        // without holding it.
        synchronized( manager.activeRunnables )
        {
            observers = new BooleanListener[ manager.activeRunnables.size()];
            manager.activeRunnables.toArray( observers );
        }

        // runAndWait blocks the calling thread until ArrayFlagSetter has run with the snapshot and
        // the flag.
        EdtUtils.runAndWait( new ArrayFlagSetter(manager, observers, b ));
    }

    static boolean setRunning(RunnableManager manager, boolean b)
    {
        return manager.running = b;
    }

    static Collection getActiveRunnables(RunnableManager manager)
    {
        return manager.activeRunnables;
    }
}
