/*
 * Runs the repository browser's item query with a fresh ResultCollector and, in a finally block,
 * hands that collector to ShowBrowserEntriesTask through EdtUtils.runAndWait, so gathered entries
 * are shown even when the run throws; the run's boolean is returned unchanged.
 */
package calmelio;

final class CancellableRunner implements ChangeMatcher
{

    final RepositoryBrowserDialog owner;

    CancellableRunner(final RepositoryBrowserDialog pFbrowser) {
        owner = pFbrowser;
    }

    public final boolean matches(final DoubleListener args,
                                final Selectable pSkipped,
                                final ConnectionLog pCallback) {
        final ResultCollector lResults = new ResultCollector();

        try {
            final FileSyncContext lRepository =
                RepositoryBrowserDialog.getRepository(owner).getItems();
            return lRepository.run(lResults, args, pSkipped, pCallback);
        } finally {
            EdtUtils.runAndWait(new ShowBrowserEntriesTask(this, lResults));
        }
    }
}
