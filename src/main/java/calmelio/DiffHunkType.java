/*
 * Three kinds of diff hunk, each with a code returned by toString and a capitalised label for
 * display.
 */
package calmelio;

public final class DiffHunkType implements Labeled {

    public static final DiffHunkType ADDED = new DiffHunkType("added", "Added");
    public static final DiffHunkType REMOVED = new DiffHunkType("removed", "Removed");
    public static final DiffHunkType CHANGED = new DiffHunkType("changed", "Changed");

    private final String code;
    private final String label;

    /**
     * Private, so ADDED, REMOVED and CHANGED are the only instances and compare by identity.
     */
    private DiffHunkType(final String code, final String label) {
        Preconditions.requireNonNull((Object) code);
        Preconditions.requireNonNull((Object) label);
        this.code = code;
        this.label = label;
    }

    /**
     * Gives the code, e.g. "added" for ADDED, while getLabel gives "Added".
     */
    public final String toString() {
        return this.code;
    }

    public final String getLabel() {
        return this.label;
    }
}
