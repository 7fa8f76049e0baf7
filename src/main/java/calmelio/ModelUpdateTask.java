package calmelio;

import java.util.Collection;
import java.util.Set;

/**
 * Task run to inform the UI about results collected.
 */
final class ModelUpdateTask implements Runnable {

    /** The job whose listener receives the results. */
    private SplitSearchJob job;

    /** The traversal visitor to copy visited paths from. */
    private TreeTraversal traversal;

    /** The collector with the results. */
    private ResultCollector collector;

    /**
     * Constructs a new task.
     * @param job the job
     * @param traversal the traversal visitor to get the paths from
     * @param collector the collector with the results
     */
    ModelUpdateTask(final SplitSearchJob job, final TreeTraversal traversal, final ResultCollector collector) {
        this.job = job;
        this.traversal = traversal;
        this.collector = collector;
    }

    /** {@inheritDoc}. */
    public final void run() {
        // prefetch the results
        final Set visited = traversal.getVisited();
        // All three results are read before the listener is called, so the listener gets them in a
        // single update on this run.
        final Collection collected = collector.getCollectedItems();
        final Collection failures = collector.getFailedItems();

        // update the model
        SplitSearchJob.getListener(job).updateModel(visited, collected, failures);
    }
}
