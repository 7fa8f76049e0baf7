/*
 * An immutable key that pairs a diff line kind with a path; both are required to be non-null. The
 * primary and secondary flags come from the kind. equals compares paths by value but the kind by
 * identity, and hashCode matches this by combining the path's hash with the kind's identity hash.
 */
package calmelio;

public final class EntryKey {

    private final DiffLineKind entry;
    private final String path;

    EntryKey(final DiffLineKind entry, final String path) {
        this.entry = Preconditions.requireNonNull(entry);
        this.path = (String) Preconditions.requireNonNull((Object) path);
    }

    public final String getPath() {
        return this.path;
    }

    public final boolean isPrimary() {
        return this.entry.isNotAdded();
    }

    public final boolean isSecondary() {
        return this.entry.isNotRemoved();
    }

    public final boolean equals(final Object o) {
        if (o != null && o.getClass() == this.getClass()) {
            final EntryKey entryKey;
            return Comparisons.equalsNullSafe((Object) this.path, (Object) (entryKey = (EntryKey) o).path)
                            && this.entry == entryKey.entry;
        }
        return false;
    }

    public final int hashCode() {
        // This is 31 times the path hash plus System.identityHashCode of the kind, which stays
        // consistent with equals comparing the kind with ==.
        return 31 * this.path.hashCode() + System.identityHashCode(this.entry);
    }
}
