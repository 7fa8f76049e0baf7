package calmelio;

import javax.swing.Icon;

/**
 * The directory icons of the change report's tree: a directory without changes, one with changes
 * of its own and one with changes only in its subdirectories.
 */
public final class StatusIconSet implements DirectoryChangeIcons {
	public final Icon getIcon(boolean selected) {
		return DirectoryStateIcon.NORMAL.getIcon(selected);
	}

	public final Icon getSmallIcon(boolean selected) {
		return DirectoryStateIcon.MODIFIED.getIcon(selected);
	}

	public final Icon getLargeIcon(boolean selected) {
		return DirectoryStateIcon.INHERITED_MODIFIED.getIcon(selected);
	}
}
