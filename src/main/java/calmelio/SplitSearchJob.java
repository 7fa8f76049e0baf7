package calmelio;

/**
 * Runs the request twice, once collecting results and once traversing the tree,
 * and passes both to the listener on the event thread.
 */
final class SplitSearchJob implements Applier {

    private final FileSyncContext request;
    private final ModulesPage listener;
    private final ConnectionLogFactory connectionFactory;
    private final ResultHandler3 errorHandler;

    /*
     * Creates a new instance of this class for the given parameters.
     * 
     * @param request			The <code>FileSyncContext</code> to run.
     * @param connectionFactory	The <code>ConnectionLogFactory</code> that opens the connection log.
     * @param listener			The <code>ModulesPage</code> to notify about the results.
     * @param errorHandler		The <code>ResultHandler3</code> used for the connection log.
     */
    public SplitSearchJob(FileSyncContext request,
            ConnectionLogFactory connectionFactory,
            ModulesPage listener,
            ResultHandler3 errorHandler) {

        this.request			= Preconditions.requireNonNull(request);
        this.connectionFactory	= Preconditions.requireNonNull(connectionFactory);
        this.listener			= Preconditions.requireNonNull(listener);
        this.errorHandler		= Preconditions.requireNonNull(errorHandler);
    }

    public final void apply(DoubleListener progress, Selectable selectable)
            throws Cancelled {

        ConnectionLog  connectionLog;

        // Opened before both runs and refreshed in the finally block, so it is refreshed even when
        // Cancelled is thrown.
        connectionLog		= this.connectionFactory.openConnectionLog(this.errorHandler);

        try {
            ResultCollector	collector;
            TreeTraversal	traversal;
            boolean		success1;
            boolean		success2;

            collector			= new ResultCollector();
            traversal			= new TreeTraversal();

            // Progress is split in half: the collector run reports 0 to 0.5 and the traversal run
            // reports 0.5 to 1.0.
            success1	= this.request.run(collector, SubProgress.forFraction(progress, 0.0, 0.5), selectable, connectionLog);
            success2	= this.request.run(traversal, SubProgress.forFraction(progress, 0.5, 1.0), selectable, connectionLog);

            // Cancelled only when both runs fail. If one run succeeds, the listener still gets
            // both results.
            if (!success1 && !success2)
                throw new Cancelled();

            // Blocks until the model update has run on the event thread, so it finishes before the
            // log is refreshed.
            EdtUtils.runAndWait(new ModelUpdateTask(this, traversal, collector));
        } finally {
            connectionLog.refresh();
        }

    }

    static ModulesPage getListener(SplitSearchJob job) {
        return job.listener;
    }

}
