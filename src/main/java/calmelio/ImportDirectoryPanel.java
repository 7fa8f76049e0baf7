/*
 * Wizard page that asks for a local directory to create a module from. The constructor lays out a
 * wrapped instruction text above a directory chooser. apply reads the chooser and rejects anything
 * that is not an existing directory or that already holds a CVS subdirectory. reset hands the
 * stored directory to the CreateModuleWizard.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class ImportDirectoryPanel extends PanelProvider2 {

	private final DirectoryChooserField localDirField;
	private final JComponent panel;
	private File directory;

	public ImportDirectoryPanel(ResultHandler3 context) {
		super("Directory To Import");

		this.localDirField =
			DirectoryChooserField.fromPath("Local Directory", context);

		FormBuilder gridBag = new FormBuilder();
		gridBag.addColumn();
		gridBag.addLargeGapColumn();
		gridBag.addColumnStretchOnResize();

		final int SMALL_SPACE = 10;
		final int BIG_SPACE = 180;

		// The rows are content, a gap of 10, content, and a spacer of 180 below the field.
		gridBag.addRow();
		gridBag.addRow(SMALL_SPACE, null);
		gridBag.addRow();
		gridBag.addRow(BIG_SPACE, null);
		gridBag.add(
				WrappedLabels.createWrappedText(
					"Enter or choose the (non-CVS-controlled) directory, that you want to create a module for.",
					SystemFonts.systemFont(), 400
				),
				0, 0, 1, 3
		);
		gridBag.add(this.localDirField, 2, 0);

		this.panel = gridBag.getContainer();
	}

	public final JComponent getPanel(){
		return this.panel;
	}

	/**
	 * Passes whatever apply stored last, which is null before any apply, and casts the dialog, so
	 * it needs a CreateModuleWizard.
	 */
	public final void reset(BasePage dialog) {
		((CreateModuleWizard)dialog).setDirectory(this.directory);
	}

	public final void apply(BasePage dialog) throws UserInputException {
		// The value is stored before it is checked, so a rejected entry still replaces the
		// previously stored directory.
		this.directory = this.localDirField.getFile();

		if(this.directory == null || !this.directory.exists()
				|| !this.directory.isDirectory()) {
			throw new UserInputException(
				this.localDirField,
				"Please select an existing directory."
			);
		}

		if(new File(this.directory, "CVS").isDirectory()) {
			throw new UserInputException(
				this.localDirField,
				"This directory already seems to be under CVS control."
			);
		}
	}
}
