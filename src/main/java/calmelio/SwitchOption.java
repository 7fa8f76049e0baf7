/*
 * Builds the switch options panel and turns the user's choice into update settings. The three
 * radio buttons share one ButtonGroup, and each change calls handle, which enables the
 * tag/revision selector only for the revision choice and shows the date field only for the date
 * choice. The dialog first calls load to fill the selector from the selection. It then calls
 * apply() to check the input before apply(UpdateCommand) writes the choice into the command.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * What a switch goes to: back to the head (the sticky options reset), to a tag, branch or
 * revision, or to a date.
 */
final class SwitchOption implements FieldChangeListener {
	private final RadioButtonField headRadio;
	private final RadioButtonField revisionRadio;
	private final RadioButtonField dateRadio;
	private final TagOrRevisionSelector revision;
	private final TextFieldEditor dateField = new TextFieldEditor("");
	private JComponent component;

	SwitchOption(ResultHandler3 owner) {
		final ButtonGroup group = new ButtonGroup();
		headRadio = new RadioButtonField("Reset sticky tag/date (switch to the head)", group);
		revisionRadio = new RadioButtonField("Switch to", group);
		dateRadio = new RadioButtonField(ColonLabel.withColon("Switch to date (e.g. '2007-12-31 23:59')"), group);
		revision = new TagOrRevisionSelector("Tag/Branch", owner);
		headRadio.addListener(this);
		revisionRadio.addListener(this);
		dateRadio.addListener(this);
		// handle is called directly so that the selector and the date field start out matching the
		// revision choice, whether or not select notifies listeners.
		revisionRadio.select();
		handle(revisionRadio);
	}

	public final void bind(MnemonicAssigner mnemonics) {
		headRadio.addToBuilder(mnemonics);
		revisionRadio.addToBuilder(mnemonics);
		revision.addListener(mnemonics);
		dateRadio.addToBuilder(mnemonics);
	}

	public final JComponent getComponent() {
		// The panel is built on the first call and cached, so later calls return the same
		// component.
		if (component == null) {
			final FormBuilder builder = new FormBuilder();
			builder.addBorderColumn();
			builder.addColumnStretchOnResize();
			builder.add(headRadio.getComponent(), builder.addRow(), 0, 1, 2);
			builder.addSmallGapRow();
			builder.add(revisionRadio.getComponent(), builder.addRow(), 0, 1, 2);
			// The radios start in the border column, while the selector and the date field go in
			// column 1, so they sit indented under their radio.
			builder.add(revision.buildPanel(new LayoutGroup(), new LayoutGroup()), builder.addRow(), 1);
			builder.addSmallGapRow();
			builder.add(dateRadio.getComponent(), builder.addRow(), 0, 1, 2);
			builder.add(dateField.getHelpComponent(), builder.addRow(), 1);
			component = builder.getContainer();
		}
		return component;
	}

	public final void handle(VisibleComponent source) {
		revision.setEnabled(revisionRadio.isChecked());
		dateField.setVisible(dateRadio.isChecked());
	}

	/** The options the dialog loads from the selection. */
	public final SwitchOption getOptions() {
		return this;
	}

	public final void load(ChangeContext context, MainWindow window) {
		revision.loadRevision(context, window);
	}

	/** Checks the chosen tag, revision or date. */
	public final void apply() throws UserInputException {
		if (revisionRadio.isChecked()) {
			revision.apply();
		} else if (dateRadio.isChecked() && dateField.getText().trim().length() == 0) {
			throw new UserInputException(dateField, "Please enter a date.");
		}
	}

	public final void apply(UpdateCommand command) {
		// All three setters run on every call, so the options of the choices not taken are reset:
		// no label and no date for head, for example.
		command.setResetSticky(headRadio.isChecked());
		// The selector's active panel is expected to be a NamedItem, and its name becomes the tag,
		// branch or revision label.
		command.setLabel(revisionRadio.isChecked() ? ((NamedItem) revision.getActivePanel()).getName() : null);
		command.setDate(dateRadio.isChecked() ? dateField.getText().trim() : null);
	}

	/** Forgets the date typed, so the next switch starts without it. */
	public final void release() {
		dateField.setText("");
	}
}
