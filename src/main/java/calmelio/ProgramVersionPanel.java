/*
 * Wizard page choosing between the foundation and professional/enterprise program versions. Two
 * radio buttons share one group and report to handle, which shows the license file field only
 * while professional is checked. apply checks the chosen license file and turns any failure into a
 * UserInputException on that field. validate then either copies the chosen file over
 * License.licenseFile or truncates that file to empty, and calls showDefault on the dialog only
 * when that step succeeds.
 */
package calmelio;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * Panel for the GUI wizard to ask the user which version of
 * CalmeLio he wants to use.
 *
 */
final class ProgramVersionPanel
extends PanelProvider2 implements FieldChangeListener {

	private final RadioButtonField foundationButton;
	private final RadioButtonField professionalButton;
	private final FileChooserField licenseField;
	private final JComponent panel;
	private final ResultHandler3 owner;

	public ProgramVersionPanel(ResultHandler3 owner) {
		super("Program Version");

		this.owner = owner;

		ButtonGroup buttonGroup = new ButtonGroup();
		this.foundationButton =
			new RadioButtonField("Foundation Version", buttonGroup);
		this.professionalButton =
			new RadioButtonField("Professional/Enterprise Version", buttonGroup);
		this.licenseField =
			new FileChooserField(
				"License File",
				FileChooser.create(null, null, DialogText
					.getSelectFileTitle()),
				owner
			);

		this.foundationButton.addListener(this);
		this.professionalButton.addListener(this);

		this.foundationButton.select();
		// Calling handle here makes the field's visibility match the initial foundation selection,
		// so the field starts hidden.
		this.handle(this.foundationButton);

		MnemonicAssigner binder = MnemonicAssigner.create();
		this.foundationButton.addToBuilder(binder);
		this.professionalButton.addToBuilder(binder);
		this.licenseField.addToBuilder(binder);
		binder.assignMnemonics();

		FormBuilder gridBag = new FormBuilder();
		// The first column indents the license field below the options.
		gridBag.addColumn(10, null);
		gridBag.addColumn();
		gridBag.addBorderColumn();
		gridBag.addColumnStretchOnResize();

		final int SMALL_SPACE = 10;

		gridBag.addRow();
		gridBag.addRow(SMALL_SPACE, null);
		gridBag.addRow();
		gridBag.addSmallGapRow();
		gridBag.addRow();
		gridBag.addSmallGapRow();
		gridBag.addRow();
		gridBag.add(
				WrappedLabels.createWrappedText(
					"Decide, what program version of CalmeLio you want to use. " +
					"For the Professional/Enterprise version you need a valid license file.",
					SystemFonts.systemFont(), 400
				),
				0, 0, 1, 4
		);
		gridBag.add(this.foundationButton.getComponent(), 2, 0, 1, 4);
		gridBag.add(this.professionalButton.getComponent(), 4, 0, 1, 4);
		gridBag.add(this.licenseField, 6, 1);

		this.panel = gridBag.getContainer();
	}

	public final JComponent getPanel(){
		return this.panel;
	}

	/**
	 * Enables the widgets related to the currently selected
	 * program type.
	 *
	 */
	public final void handle(VisibleComponent y) {
		if(y == this.foundationButton
		|| y == this.professionalButton) {
			// Either button runs the same update, so switching in either direction keeps the
			// license field in step with the professional button.
			boolean professional = this.professionalButton.isChecked();
			this.licenseField.setVisible(professional);
		}
	}

	/**
	 * Checks the chosen license file, if the program type is set to
	 * 'professional'.
	 *
	 */
	public final void apply(BasePage dialog) throws UserInputException {
		boolean professional = this.professionalButton.isChecked();

		// Foundation needs no license, so apply accepts it without any check.
		if(professional) {
			File newLicenseFile;

			try {
				newLicenseFile = this.licenseField.getFile();
				Filter2 licenseCheck =
					License.checkLicenseFile(newLicenseFile);

				// A non-null result of the license check is applied to the owner; a null result is
				// ignored.
				if(licenseCheck != null) {
					licenseCheck.apply(this.owner);
				}
			} catch(ResponseException ex) {
				throw new UserInputException(
					this.licenseField, "Invalid or corrupted license!",
					"Please enter or choose a valid license file."
				);
			} catch(Exception e) {
				throw new UserInputException(
					this.licenseField,
					"Please enter or choose a valid license file."
				);
			}
		}
	}

	/**
	 * Copies the license file, if the program type is set to
	 * 'professional', or empties it, if the type is set to 'foundation'.
	 *
	 */
	public final void validate(BasePage dialog) {
		File newLicenseFile;
		File oldLicenseFile;

		try {
			if(this.professionalButton.isChecked()) {
				newLicenseFile = this.licenseField.getFile();
				oldLicenseFile = License.licenseFile;

				// Copying is skipped when the chosen file has the same absolute path as the
				// current license file, so re-selecting the installed license does nothing.
				if(!newLicenseFile.getAbsolutePath().equals(
					oldLicenseFile.getAbsolutePath()
				)) {
					FileUtils.downloadFile(
						newLicenseFile.toURI().toURL(),
						License.licenseFile
					);
				}
			} else {
				// Opening a FileWriter and closing it at once truncates the license file to zero
				// length, or creates it empty.
				new FileWriter(License.licenseFile).close();
			}
		} catch(IOException e) {
			// On an I/O failure the error is shown and the method returns before showDefault is
			// called.
			String eMsg = e.getMessage();
			final String TASK_TITLE = this.getTitle();
			UiResources.runRemoteTask(
				TASK_TITLE,
				"An error occured while copying the license file!",
				MessageFormatter.format("Details: {0}", eMsg), this.owner
			);
			return;
		}

		dialog.showDefault();
	}

	public final void browse() {
		// Nothing changes when no license file is found.
		File license = License.findLicenseFile();

		if(license != null) {
			this.licenseField.setText(license.getPath());
			this.professionalButton.select();
		}
	}
}
