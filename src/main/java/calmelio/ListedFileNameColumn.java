/*
 * A name column whose icon shows a PathNodeEntry as ignored when its flag is set and as unchanged
 * otherwise.
 */
package calmelio;

import javax.swing.Icon;

final class ListedFileNameColumn extends NameComparator {

	public ListedFileNameColumn() {
		super(new CommandFactory());
	}

	protected final Icon getIcon2(Object value) {
		PathNodeEntry tvobj = (PathNodeEntry)value;
		if (tvobj.isFlag()) {
			return StatusIcons.iconIgnored;
		}
		return StatusIcons.iconUnchanged;
	}
}
