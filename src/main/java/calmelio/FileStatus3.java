package calmelio;

import javax.swing.Icon;

/**
 * Closed set of three statuses. The private constructor means only these instances exist, so they
 * can be compared by identity.
 */
final class FileStatus3 {

    public static final FileStatus3 unchanged;
    public static final FileStatus3 inheritedModified;
    public static final FileStatus3 modified;

    static {
        unchanged = new FileStatus3("unchanged", FileStatus6.NORMAL);
        inheritedModified = new FileStatus3(
            "inherited modified",
            FileStatus6.INHERITED_MODIFIED);
        modified = new FileStatus3("modified", FileStatus6.MODIFIED);
    }

    private final String label;
    private final FileStatus6 icon;

    private FileStatus3(String label, FileStatus6 icon) {
        this.label = label;
        this.icon = icon;
    }

    public final String toString() {
        return label;
    }

    /**
     * bold picks the icon variant from the FileStatus6 value.
     */
    public final Icon getIcon(boolean bold) {
        return icon.getIcon(bold);
    }
}
