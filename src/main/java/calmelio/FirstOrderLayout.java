package calmelio;

/**
 * Button order of a Mac OS bar on its own, all on the right: other buttons, cancel, then the
 * affirmative ones.
 */
final class FirstOrderLayout extends ToolbarBuilder {

	private final ButtonBar bar;

	FirstOrderLayout(ButtonBar bar) {
		super(bar);
		this.bar = bar;
	}

	public void apply(FormBuilder layout) {
		layout.addColumnStretchOnResize();
		beginGroup();
		addButtons(ButtonBar.getOtherButtons(bar), layout);
		beginGroup();
		addButtons(ButtonBar.getThirdButtons(bar), layout);
		beginGroup();
		addButtons(ButtonBar.getFirstButtons(bar), layout);
	}
}
