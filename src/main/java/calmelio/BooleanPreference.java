/*
 * A toggle action that reads and writes the remote-only flag of the view options, and that shows
 * the remote-only icon from the shared icon cache.
 */
package calmelio;

public final class BooleanPreference extends ItemAction {
    public BooleanPreference(FileTreeView source) {
        super(source);
        setSmallIcon(IconCache.getInstance().getRemoteOnlyIcon());
    }

    /**
     * Stores the toggle's new value as the remote-only option.
     */
    protected final void applyTo(ViewOptions options, FileTreeView source, boolean value) {
        options.setRemoteOnly(value);
    }

    /**
     * The toggle shows as selected exactly when the options already have remote-only set.
     */
    protected final boolean accepts(ViewOptions value) {
        return value.getRemoteOnly();
    }
}
