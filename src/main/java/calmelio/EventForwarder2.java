package calmelio;

final class EventForwarder2 implements AvEventHandler {
    final RefreshAction7 target;

    EventForwarder2(RefreshAction7 action) {
        target = action;
    }

    public final void handle(Revision revision) {
        // Each revision is passed, with this forwarder, to a new DispatchRunnable.
        EdtUtils.runAndWait(new DispatchRunnable(this, revision));
    }
}
