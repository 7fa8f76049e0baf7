package calmelio;

/**
 * An icon choice known by a name; its text form is the name.
 */
public abstract class NamedIcon extends LabeledConstant {

	protected NamedIcon(String name) {
		super(name);
	}
}
