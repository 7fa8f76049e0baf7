package calmelio;

import javax.swing.Icon;

/**
 * The directory icons of the change report's tree: a directory without changes, one with changes
 * of its own and one with changes only in its subdirectories.
 */
public final class StatusIconSet implements IconProvider2 {
	public final Icon getIcon(boolean selected) {
		return FileStatus6.NORMAL.getIcon(selected);
	}

	public final Icon getSmallIcon(boolean selected) {
		return FileStatus6.MODIFIED.getIcon(selected);
	}

	public final Icon getLargeIcon(boolean selected) {
		return FileStatus6.INHERITED_MODIFIED.getIcon(selected);
	}
}
