/*
 * Applier that unregisters the delegate from the registry and then blocks until the releaser is
 * signalled; it never runs the delegate itself.
 */
package calmelio;

final class RemoveAndReleaseAction implements Applier {
    private ListenerRegistry owner;
    private Applier delegate;
    private OneShotSignal releaser;

    RemoveAndReleaseAction(
        final ListenerRegistry owner, final Applier delegate,
        final OneShotSignal releaser) {

        this.owner = owner;
        this.delegate = delegate;
        this.releaser = releaser;
    }

    public final void apply(
        final DoubleListener external, final Selectable worker) {

        owner.removeEventListener(delegate);
        // The worker thread waits here until some other caller signals the same releaser.
        releaser.await();
    }
}
