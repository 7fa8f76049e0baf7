package calmelio;

import javax.swing.Icon;

/**
 * An icon choice known by a name; its text form is the name.
 */
public abstract class NamedIcon {

	private final String name;

	protected NamedIcon(String name) {
		this.name = (String)Preconditions.requireNonNull(name);
	}

	public abstract Icon getIcon();

	public String toString() {
		return name;
	}
}
