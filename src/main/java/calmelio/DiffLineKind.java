/*
 * Defines the three kinds of a diff line, equal, added and removed; the private constructor makes
 * these the only instances, so == compares them.
 */
package calmelio;

public final class DiffLineKind extends LabeledConstant {
    public static final DiffLineKind EQUAL = new DiffLineKind("Equal");
    public static final DiffLineKind ADDED = new DiffLineKind("Added");
    public static final DiffLineKind REMOVED = new DiffLineKind("Removed");

    private DiffLineKind(String desc) {
        super(desc);
    }

    public final boolean isNotAdded() {
        return this != ADDED;
    }

    public final boolean isNotRemoved() {
        return this != REMOVED;
    }
}
