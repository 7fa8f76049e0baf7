package calmelio;

/**
 * Runs the chains it is given as background jobs of a window.
 */
final class DelegatingListener implements Callback {
    private final ListenerRegistry jobs;

    DelegatingListener(ListenerRegistry jobs) {
        this.jobs = Preconditions.requireNonNull(jobs);
    }

    public final void call(Applier chain) {
        jobs.addEventListener(chain);
    }
}
