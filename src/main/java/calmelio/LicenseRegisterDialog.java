/*
 * Runs license registration as a dialog task. The form holds explanatory text and a file field.
 * doWork checks the chosen file and applies any action the check returns. onSuccess copies the
 * file over the installed license and offers to exit. Input problems surface as UserInputException
 * tied to the file field.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

import javax.swing.JComponent;

final class LicenseRegisterDialog extends ErrorReportingTask {
	
	
	private static final Logger2 LOG = ProviderRegistry.lookup("sm.license.register");

	private final FileChooserField licenseField;
	private final ResultHandler3 owner;
	private final WindowTracker registration;


	public LicenseRegisterDialog(WindowTracker registration, ResultHandler3 owner) {
		super(new ErrorDisplay(owner));
		this.registration = (WindowTracker) Preconditions.requireNonNull(registration);
		this.owner = (ResultHandler3) Preconditions.requireNonNull(owner);
		FileResolver factory = FileChooser.create(null, null, DialogText.getSelectFileTitle());
		this.licenseField = new FileChooserField("License File", factory, owner);
		setName("Register CalmeLio");
	}


	protected JComponent createContent() {
		FormBuilder builder = new FormBuilder();
		builder.addColumn();
		builder.addBorderColumn();
		builder.addColumnStretchOnResize();
		builder.addRow();
		
		builder.addSmallGapRow();
		builder.addRow();
		builder.add(WrappedLabels.createWrappedText("Please enter or chose the CalmeLio license file. You should have received it by e-mail after a purchase or after requesting a demo license on our website.",
					SystemFonts.systemFont(), 400), 0, 0, 1, 3);
		builder.add(licenseField, 2, 0);
		return builder.getContainer();
	}


	protected void doWork() throws UserInputException {
		File file = licenseField.getFile();
		// The installed license file itself is rejected before any check runs.
		if (file.equals(License.licenseFile)) {
			throw new UserInputException(licenseField, "You've chosen the current license file.\nPlease choose a different one.");
		}
		try {
			Filter2 action = License.checkLicenseFile(file);
			// When the check returns null, nothing is applied to the owner.
			if (action != null) {
				action.apply(owner);
			}
		} catch (ResponseException e) {
			LOG.error("Invalid or corrupted license!", e);
			throw new UserInputException(licenseField, "Invalid or corrupted license!", "Please enter or choose a valid license file.");
		} catch (Exception e) {
			LOG.error("Please enter or choose a valid license file!", e);
			throw new UserInputException(licenseField, "Please enter or choose a valid license file!");
		}		
 	}


	protected void onSuccess() {
		try {
			// Copies the chosen file onto the installed license path, addressing it by its file
			// URL.
			FileUtils.downloadFile(licenseField.getFile().toURI().toURL(), License.licenseFile);
				
			boolean quit = UiResources.runTask(
					"Register CalmeLio",
					"The new license file was successfully registered.",
					"CalmeLio has to be restarted for the license changes to take effect. You can do this later by Project|Exit.",
					"Exit Now", false, owner);
			// Windows are closed only when the prompt returns true; otherwise the new license
			// waits for a later restart, as the message says.
			if (quit) {
				registration.closeAll();
			}
			super.onSuccess();
		} catch (IOException e) {
			UiResources.runRemoteTask(
					"Register CalmeLio",
					MessageFormatter.format("An error occured, while the license file was copied!\n\nDetails: {0}", e.getMessage()), null, owner);
		}
	}
}
