package calmelio;

/**
 * Button order of a dialog elsewhere: other buttons on the left; on the right the affirmative
 * ones, the dangerous ones and cancel.
 */
final class MiddleLayout extends ToolbarBuilder {

	private final ButtonBar bar;

	MiddleLayout(ButtonBar bar) {
		super(bar);
		this.bar = bar;
	}

	public void apply(FormBuilder layout) {
		beginGroup();
		addButtons(ButtonBar.getOtherButtons(bar), layout);
		layout.addColumnStretchOnResize();
		beginGroup();
		addButtons(ButtonBar.getFirstButtons(bar), layout);
		addButtons(ButtonBar.getSecondButtons(bar), layout);
		beginGroup();
		addButtons(ButtonBar.getThirdButtons(bar), layout);
	}
}
