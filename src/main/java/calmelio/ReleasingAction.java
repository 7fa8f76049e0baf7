/*
 * Runs a delegate applier and signals the releaser afterwards; the finally block fires the signal
 * even when the delegate throws, including Cancelled.
 */
package calmelio;

final class ReleasingAction implements Applier {
    private Applier delegate;
    private OneShotSignal releaser;

    ReleasingAction(final Applier delegate, final OneShotSignal releaser) {
        this.delegate = delegate;
        this.releaser = releaser;
    }

    public final void apply(
        final DoubleListener arguments, final Selectable output)
        throws Cancelled {
        try {
            delegate.apply(arguments, output);
        } finally {
            releaser.signal();
        }
    }
}
