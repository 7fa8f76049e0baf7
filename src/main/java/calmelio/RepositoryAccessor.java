/*
 * Holds a non-null ChangeContext and, on every resolve call, walks from the context's owner
 * through preferences and action settings to its update settings.
 */
package calmelio;

public final class RepositoryAccessor {

    public static RepositoryAccessor of(ChangeContext context) {
        Preconditions.requireNonNull(context);
        return new RepositoryAccessor(context);
    }

    private final ChangeContext handle;

    private RepositoryAccessor(ChangeContext handle) {
        this.handle = handle;
    }

    public final SyncOptions resolve() {
        return handle.getOwner().getPreferences().getActionSettings().getUpdateSettings();
    }

}
