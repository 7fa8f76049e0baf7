package calmelio;

/**
 * How a column or row of a {@link TableLayout} takes space beyond its base size.
 */
public final class StretchMode extends LabeledConstant {

	/** Keeps its size. */
	public static final StretchMode NO_STRETCH = new StretchMode("no stretch");

	/** Shares the space that is left when the container is resized. */
	public static final StretchMode STRETCH_ON_RESIZE = new StretchMode("stretch on resize");

	/** Grows only as far as a spanning component needs. */
	public static final StretchMode STRETCH_IF_REQUIRED = new StretchMode("stretch if required");

	private StretchMode(String name) {
		super(name);
	}
}
