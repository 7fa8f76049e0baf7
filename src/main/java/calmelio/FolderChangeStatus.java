/*
 * A fixed set of three folder change states, each pairing the label that toString returns with a
 * DirectoryStateIcon whose icon getIcon hands out.
 */
package calmelio;

import javax.swing.Icon;

final class FolderChangeStatus {

    public static final FolderChangeStatus unchanged;
    public static final FolderChangeStatus inheritedModified;
    public static final FolderChangeStatus modified;

    static {
        unchanged = new FolderChangeStatus("unchanged", DirectoryStateIcon.NORMAL);
        inheritedModified = new FolderChangeStatus(
            "inherited modified",
            DirectoryStateIcon.INHERITED_MODIFIED);
        modified = new FolderChangeStatus("modified", DirectoryStateIcon.MODIFIED);
    }

    private final String label;
    private final DirectoryStateIcon icon;

    /**
     * Private, so no other class can create more states than these three.
     */
    private FolderChangeStatus(String label, DirectoryStateIcon icon) {
        this.label = label;
        this.icon = icon;
    }

    public final String toString() {
        return label;
    }

    /**
     * bold picks the icon variant from the DirectoryStateIcon value.
     */
    public final Icon getIcon(boolean bold) {
        // The choice of variant is left entirely to the stored icon value.
        return icon.getIcon(bold);
    }
}
