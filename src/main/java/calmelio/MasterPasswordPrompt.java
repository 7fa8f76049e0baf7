/*
 * A dialog task that asks for the master password. Its form shows a wrapped prompt above a
 * password field. doWork accepts the entry only when the validator converts it to Boolean.TRUE.
 */
package calmelio;

import javax.swing.JComponent;

final class MasterPasswordPrompt extends ErrorReportingTask {

	public MasterPasswordPrompt(final Converter validator, final ErrorDisplay errorReporter)
	{
		super(errorReporter);
		this.validator = validator;
		this.passwordField = new PasswordField("Master Password");
		setName("Passwords");
	}

	//###########################################################################

	private final Converter validator;

	private final PasswordField passwordField;

	//###########################################################################

	protected final void doWork() throws UserInputException {
		final String enteredPassword = this.passwordField.getText();
		// Any other result, null or Boolean.FALSE included, raises a UserInputException tied to
		// the password field.
		if (!Boolean.TRUE.equals(this.validator.convert(enteredPassword))) {
			throw new UserInputException(this.passwordField, "The entered password is not correct, please retry.");
		}
	}

	//---------------------------------------------------------------------------

	protected final JComponent createContent() {
		final FormBuilder pg = new FormBuilder();
		pg.addColumn();

		pg.addLargeGapColumn();
		pg.addColumnStretchOnResize();

		// Master password
		{
			pg.addRow();

			pg.addSmallGapRow();
			pg.addRow();

			pg.add(WrappedLabels.createWrappedText("Please enter the master password.",
					SystemFonts.emphasizedFont(),
					400), 0, 0, 1, 3);
			pg.add(this.passwordField, 2, 0);
		}

		return pg.getContainer();
	}

	//###############################################

	public final String getPassword()
	{
		// Reads the field's current text on each call rather than a value saved by doWork.
		return this.passwordField.getText();
	}
}
