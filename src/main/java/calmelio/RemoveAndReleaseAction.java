package calmelio;

final class RemoveAndReleaseAction implements Runner {
    private ListenerRegistry owner;
    private Runner delegate;
    private Latch releaser;

    RemoveAndReleaseAction(
        final ListenerRegistry owner, final Runner delegate,
        final Latch releaser) {

        this.owner = owner;
        this.delegate = delegate;
        this.releaser = releaser;
    }

    public final void apply(
        final Arguments2 external, final OperationOutput worker) {

        // Unregisters the delegate without running it, then blocks until the latch is released.
        owner.removeEventListener(delegate);
        releaser.await();
    }
}
