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

		FormBuilder builder = new FormBuilder();
		int column = builder.addColumnStretchOnResize();
		builder.add(this.selector.getPanel().getComponent(), builder.addRow(), column);
		builder.addSmallGapRow();
		builder.add(this.selector.getUseMostRecent().getComponent(), builder.addRow(), column);
		return builder.getContainer();
	}

	protected final void doWork() throws UserInputException {
		this.selector.validate();
	}

	/**
	 * Loads the tags of the selected file before the dialog is shown.
	 */
	public final void prepare(ChangeContext context, FileNode2 file, MainWindow window) {
		this.selector.populateTags(context, window);
		this.selector.focusCurrent();
	}

	/**
	 * Writes the chosen revision, tag or date to the update command.
	 */
	public final void execute(UpdateCommand5 command, FileNode2 file) {
		this.selector.applyTo(command);
	}
}
