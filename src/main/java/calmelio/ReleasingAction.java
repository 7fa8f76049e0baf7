package calmelio;

final class ReleasingAction implements Runner {
    private Runner delegate;
    private Latch releaser;

    ReleasingAction(final Runner delegate, final Latch releaser) {
        this.delegate = delegate;
        this.releaser = releaser;
    }

    public final void apply(
        final Arguments2 arguments, final OperationOutput output)
        throws Cancelled {
        // The latch is signalled even when the delegate throws, so a thread waiting on it is not
        // left blocked.
        try {
            delegate.apply(arguments, output);
        } finally {
            releaser.signal();
        }
    }
}
