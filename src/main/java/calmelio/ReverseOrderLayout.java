package calmelio;

/**
 * Button order of a bar on its own elsewhere, all on the right: the affirmative buttons, cancel,
 * then other buttons.
 */
final class ReverseOrderLayout extends ToolbarBuilder {

	private final ButtonBar bar;

	ReverseOrderLayout(ButtonBar bar) {
		super(bar);
		this.bar = bar;
	}

	public void apply(FormBuilder layout) {
		layout.addColumnStretchOnResize();
		beginGroup();
		addButtons(ButtonBar.getFirstButtons(bar), layout);
		beginGroup();
		addButtons(ButtonBar.getThirdButtons(bar), layout);
		beginGroup();
		addButtons(ButtonBar.getOtherButtons(bar), layout);
	}
}
