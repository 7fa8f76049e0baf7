package calmelio;

/**
 * Keeps a tag structure in the launcher's filter, so the next launch shows it at once, and passes
 * it on to the handler.
 */
final class ForwardingListener implements AvEventHandler
{
    private final JobLauncher launcher;
    private final AvEventHandler handler;

    ForwardingListener(JobLauncher launcher, AvEventHandler handler)
    {
        this.launcher = launcher;
        this.handler = handler;
    }

    public final void handle(Revision revision)
    {
        JobLauncher.filterOf(launcher).setValue(revision);
        handler.handle(revision);
    }
}
