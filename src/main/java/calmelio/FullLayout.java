package calmelio;

/**
 * Button order of a Mac OS dialog: other buttons on the left; on the right the dangerous
 * ones, then, set apart, cancel and the affirmative buttons.
 */
final class FullLayout extends ToolbarBuilder {

	private final ButtonBar bar;

	FullLayout(ButtonBar bar) {
		super(bar);
		this.bar = bar;
	}

	public void apply(FormBuilder layout) {
		beginGroup();
		addButtons(ButtonBar.getOtherButtons(bar), layout);
		layout.addColumnStretchOnResize();
		beginGroup();
		addButtons(ButtonBar.getSecondButtons(bar), layout);
		beginGroupWithSpacing();
		addButtons(ButtonBar.getThirdButtons(bar), layout);
		beginGroup();
		addButtons(ButtonBar.getFirstButtons(bar), layout);
	}
}
