/*
 * Dialog task that lets the user either set a master password, entered twice, or opt out of one.
 * The two radio buttons share one button group, and any change to either button refreshes the
 * fields' visibility. doWork validates the input when the task runs and reports problems as
 * UserInputException aimed at the offending field. getMasterPassword returns the text only while
 * the password option is chosen.
 */
package calmelio;

import java.io.File;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class MasterPasswordPanel extends ErrorReportingTask 
	implements FieldChangeListener {

	private final String extraNote;
	private final MasterPasswordStore passwordStore;
	private final PasswordField masterPasswordField,
		retypePasswordField;
	private final RadioButtonField useMasterPasswordButton,
		noMasterPasswordButton;
	
	public MasterPasswordPanel(MasterPasswordStore passwordStore, 
		ErrorDisplay errorDisplay, String extraNote) {
		super(errorDisplay);
		ButtonGroup buttonGroup = new ButtonGroup();
		this.passwordStore = passwordStore;
		this.extraNote = extraNote;
		useMasterPasswordButton = new RadioButtonField("Use following master password", buttonGroup);
		masterPasswordField = new PasswordField("Master Password");
		retypePasswordField = new PasswordField("Retype Again");
		noMasterPasswordButton = new RadioButtonField("Don't use a master password", buttonGroup);
		setName("Master Password");
		// The password option starts selected. updateFieldStates runs after the listeners are
		// attached, so the fields' initial visibility matches that choice.
		useMasterPasswordButton.select();
		useMasterPasswordButton.addListener(this);
		noMasterPasswordButton.addListener(this);
		updateFieldStates();
	}
	
	protected final void doWork() throws UserInputException {
		// Opting out skips every check, including verifyPassword.
		if (noMasterPasswordButton.isChecked()) {
			return;
		}
		String password = masterPasswordField.getNonEmptyText();
		if (password == null) {
			throw new UserInputException(masterPasswordField, "Please enter a master password.");
		}
		try {
			// Any exception from verifyPassword becomes an input error on the first field, using
			// the exception's message as its text.
			MasterPasswordStore.verifyPassword(password);
		}
		catch (Exception x) {
			throw new UserInputException(masterPasswordField, x.getMessage());
		}
		String password2 = retypePasswordField.getNonEmptyText();
		if (password2 == null) {
			throw new UserInputException(retypePasswordField, "Please retype the master password.");
		}
		// The two entries are compared only after each has passed its own checks. A mismatch is
		// reported on the first field with a headline and a hint.
		if (!Comparisons.equalsNullSafe((Object) password, (Object) password2)) {
			throw new UserInputException(masterPasswordField,
				"The entered passwords do not match.",
				"Please enter the same password in both input fields."
			);
		}
	}

    public final void handle(VisibleComponent change) {
		updateFieldStates();
		// Focus moves into the password field only when the password option is checked.
		if (useMasterPasswordButton.isChecked())
			masterPasswordField.focusInput(true);
    }
    
	protected final JComponent createContent() {
		MnemonicAssigner mnemonicAssigner = MnemonicAssigner.create();
		useMasterPasswordButton.addToBuilder(mnemonicAssigner);
		noMasterPasswordButton.addToBuilder(mnemonicAssigner);
		masterPasswordField.addToBuilder(mnemonicAssigner);
		retypePasswordField.addToBuilder(mnemonicAssigner);
		// Mnemonics are assigned once, after all four controls are added, so the assigner works
		// with every label at the same time.
		mnemonicAssigner.assignMnemonics();
		
		// The grid has four columns (border, label, large gap, stretching field) and fifteen rows,
		// 0 to 14. Content sits on even rows. Rows 1, 5, 7, 9 and 13 are small gaps, and rows 3
		// and 11 take the large gap height.
		FormBuilder form = new FormBuilder();
		form.addBorderColumn();
		form.addColumn();
		form.addLargeGapColumn();
		form.addColumnStretchOnResize();
		form.addRow();
		form.addSmallGapRow();
		form.addRow();
		form.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
		form.addRow();
		form.addSmallGapRow();
		form.addRow();
		form.addSmallGapRow();
		form.addRow();
		form.addSmallGapRow();
		form.addRow();
		form.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
		form.addRow();
		form.addSmallGapRow();
		form.addRow();
		form.add(WrappedLabels.createLabel(
			"Enter the master password for the encrypted password file.", 
			SystemFonts.emphasizedFont()), 0, 0, 1, 4);
		form.add(WrappedLabels.createWrappedText(
			"Passwords and passphrases are stored in an encrypted file in your file system " +
			"which is secured by a master password.", 
			SystemFonts.smallFont(), 400), 2, 0, 1, 4);
		// The radio buttons span all four columns. The fields and notes start at column 1 or 3, so
		// they sit indented under their option.
		form.add(useMasterPasswordButton.getComponent(), 4, 0, 1, 4, true, true, true, false);
		form.add(masterPasswordField, 6, 1);
		form.add(retypePasswordField, 8, 1);
		String masterPasswordNote =
			"This master password is case-sensitive and should contain lowercase "
		  + "and uppercase characters, digits and other characters. Longer passwords are "
		  + "in general more secure than shorter ones.";
		form.add(WrappedLabels.createWrappedText(masterPasswordNote, SystemFonts.smallFont(), 300), 10, 3);
		form.add(noMasterPasswordButton.getComponent(), 12, 0, 1, 4, true, true, true, false);
		File passwordFileLocation = passwordStore.getFile();
		// The opt-out note embeds the store's file path, so the user sees which file would be
		// readable.
		String noMasterPasswordNote =
			"Not using a master password makes "
		  + "your passwords and passphrases readable for everyone who has access to the "
		  + "password file located at " + passwordFileLocation + ". Use this option only "
		  + "if you are sure that this file is safe.";
		form.add(WrappedLabels.createWrappedText(
			noMasterPasswordNote, SystemFonts.smallFont(), 400), 14, 1, 1, 3);
		// An optional extra note adds a large gap row and a full-width row below the fixed layout.
		if (extraNote != null) {
			form.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
			int row = form.addRow();
			form.add(WrappedLabels.createWrappedText(
				extraNote, SystemFonts.smallFont(), 400), row, 0, 1, 4);
		}
		return form.getContainer();
	}
	
	protected final void onDispose() {
		super.onDispose();
		masterPasswordField.focusInput(true);
	}
	
	public final String getMasterPassword() {
		// This returns the raw field text rather than the non-empty form that doWork checks, and
		// returns null when the user opts out.
		if (useMasterPasswordButton.isChecked()) return masterPasswordField.getText();
		return null;
	}

	private void updateFieldStates() {
		boolean selected = useMasterPasswordButton.isChecked();
		if (selected) {
			masterPasswordField.setVisible(true);
			retypePasswordField.setVisible(true);
		}
		else {
			retypePasswordField.setVisible(false);
			masterPasswordField.setVisible(false);
		}
	}
}
