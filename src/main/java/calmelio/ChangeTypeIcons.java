package calmelio;

import javax.swing.Icon;

/**
 * The texts and icons a change report shows for the state of each compared file, and the title of
 * the column showing it. A file only on the left side counts as removed, one only on the right
 * side as added.
 */
public final class ChangeTypeIcons {
	private final String unchangedText;
	private final String addedText;
	private final String removedText;
	private final String changedText;
	private final String title;
	private final Icon unchangedIcon;
	private final Icon addedIcon;
	private final Icon removedIcon;
	private final Icon changedIcon;

	public ChangeTypeIcons(String unchangedText, String addedText, String removedText, String changedText, String title,
			Icon unchangedIcon, Icon addedIcon, Icon removedIcon, Icon changedIcon) {
		this.unchangedText = unchangedText;
		this.addedText = addedText;
		this.removedText = removedText;
		this.changedText = changedText;
		this.title = title;
		this.unchangedIcon = unchangedIcon;
		this.addedIcon = addedIcon;
		this.removedIcon = removedIcon;
		this.changedIcon = changedIcon;
	}

	public final String getTitle() {
		return title;
	}

	public final String getText(RecompareState state) {
		ComparisonStatus type = state.getStatus();
		if (type == ComparisonStatus.UNCHANGED)
			return unchangedText;
		if (type == ComparisonStatus.HIDDEN)
			return removedText;
		if (type == ComparisonStatus.INACTIVE)
			return addedText;
		return changedText;
	}

	public final Icon getIcon(RecompareState state) {
		ComparisonStatus type = state.getStatus();
		if (type == ComparisonStatus.UNCHANGED)
			return unchangedIcon;
		if (type == ComparisonStatus.HIDDEN)
			return removedIcon;
		if (type == ComparisonStatus.INACTIVE)
			return addedIcon;
		return changedIcon;
	}
}
