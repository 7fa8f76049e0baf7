/*
 * Context that delegates to the wrapped context but returns the stored WorkspaceOperations from
 * getLogger.
 */
package calmelio;

final class SourceHolder extends DelegatingContext {
    private final WorkspaceOperations source;

    public SourceHolder(
        final AppContext context, final WorkspaceOperations source) {
        super(context);
        this.source = source;
    }

    public final WorkspaceOperations getLogger() {
        return source;
    }
}
