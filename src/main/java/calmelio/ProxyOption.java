package calmelio;

/**
 * Forwards the selection state to the handler of a background job.
 */
public final class ProxyOption implements JobCancelFlag {
    /**
     * The job must be non-null. Selection state lives in job.handler, not here.
     */
    public ProxyOption(BackgroundJob job)
    {
        Preconditions.requireNonNull(job);
        this.job = job;
    }

    /**
     * This does nothing; only the selection state is forwarded.
     */
    public final void perform() {
    }

    public final boolean isSelected() {
        return job.handler.isSelected();
    }

    public final void setSelected(boolean selected) {
        job.handler.setSelected(selected);
    }

    private final BackgroundJob job;
}
