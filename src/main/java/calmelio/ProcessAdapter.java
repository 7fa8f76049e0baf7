/*
 * Adapts a ComparisonRunner to Applier: apply passes the stored flag and source, together with its
 * own two arguments, to the runner's run.
 */
package calmelio;

public final class ProcessAdapter implements Applier {
    private final SelectionSource source;
    private final ComparisonRunner handler;
    private final boolean flag;

    /**
     * The constructor is private, so create's null checks on source and handler cannot be skipped.
     */
    public static Applier create(final SelectionSource source,
        final ComparisonRunner handler, final boolean flag) {
        Preconditions.requireNonNull(source);
        Preconditions.requireNonNull(handler);
        return new ProcessAdapter(source, handler, flag);
    }

    private ProcessAdapter(final SelectionSource source,
        final ComparisonRunner handler, final boolean flag) {
        this.source = source;
        this.handler = handler;
        this.flag = flag;
    }

    public final void apply(final DoubleListener arguments,
        final Selectable output) {
        handler.run(flag, source, arguments, output);
    }
}
