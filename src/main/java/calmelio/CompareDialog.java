package calmelio;

import javax.swing.JComponent;

/**
 * Dialog to pick the repository revision, tag or date a file is compared with.
 */
final class CompareDialog extends ErrorReportingTask {
	private final RevisionSelector selector;

	public CompareDialog(ResultHandler3 settings) {
		super(new ErrorDisplay(settings));
		this.selector = new RevisionSelector(settings);
		setName("Compare");
	}

	protected final JComponent createContent() {
		MnemonicAssigner assigner = MnemonicAssigner.create();
		this.selector.addTo(assigner);
		assigner.assignMnemonics();

		// Label and field of the kind chooser, then of the date, revision and tag fields.
		FormBuilder builder = new FormBuilder();
		int labels = builder.addColumn();
		builder.addLargeGapColumn();
		int fields = builder.addColumnStretchOnResize();
		LabeledComponentBase[] rows = { this.selector.getPanel(), this.selector.getDateComponent(),
				this.selector.getRevisionComponent(), this.selector.getTagComponent() };
		for (int i = 0; i < rows.length; i++) {
			int row = builder.addRow();
			// The kind chooser has no label.
			if (rows[i].getComponent() != null)
				builder.add(rows[i].getComponent(), row, labels);
			builder.add(rows[i].getHelpComponent(), row, fields);
			builder.addSmallGapRow();
		}
		builder.add(this.selector.getUseMostRecent().getHelpComponent(), builder.addRow(), labels, 1, 3);
		return builder.getContainer();
	}

	protected final void doWork() throws UserInputException {
		this.selector.validate();
	}

	/**
	 * Loads the tags of the selected file before the dialog is shown.
	 */
	public final void prepare(ChangeContext context, WorkingFileNode file, MainWindow window) {
		this.selector.populateTags(context, window);
		this.selector.focusCurrent();
	}

	/**
	 * Writes the chosen revision, tag or date to the update command.
	 */
	public final void execute(FileUpdateCommand command, WorkingFileNode file) {
		this.selector.applyTo(command);
	}
}
