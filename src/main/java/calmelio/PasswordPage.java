package calmelio;

import javax.swing.JComponent;

/**
 * Page for specifying a password.
 */
final class PasswordPage implements OptionsTarget {
  /**
   * Container holding the actual settings.
   */
  private FormBuilder panel;

  /**
   * Where to put preferences to.
   */
  private final ResultHandler3 prefs;

  /**
   * Receiver of input errors.
   */
  private final ErrorDisplay errorHandler;

  /**
   * Field to enter the password to.
   */
  private final PasswordField passwordField;

  /**
   * Option whether to store the password.
   */
  private final CheckBoxField storeCheckbox;

  /**
   * The settings object last passed in, reused on validation.
   */
  private OperationFactory savedPreference;

  /**
   * Creates the password page.
   *
   * @param account the preferences to use.
   */
  public PasswordPage(ResultHandler3 account) {
    this.prefs = Preconditions.requireNonNull(account);
    this.errorHandler = new ErrorDisplay(account);
    // Initialize form elements
    passwordField = new PasswordField("Password");
    storeCheckbox = new CheckBoxField("Store password on disk");
    // Registered at construction, before any form is laid out.
    storeCheckbox.addListener(new SetEnabledListener(this));
  }

  static PasswordField passwordFieldOf(PasswordPage page) {
    return page.passwordField;
  }

  public final String getLabel() {
    return "Password";
  }

  public final JComponent getComponent() {
    // panel is null until setCommitSource runs, so calling this earlier throws
    // NullPointerException.
    return panel.getContainer();
  }

  public final void setCommitSource(LayoutGroup builder) {
    // Each call builds a new panel and drops the previous one.
    panel = new FormBuilder();

    panel.addColumn(0, builder);

    panel.addBorderColumn();
    panel.addColumnStretchOnResize();
    panel.addRow();
    panel.addSmallGapRow();
    panel.addRow();

    panel.add(passwordField, 0, 0);
    panel.add(
        storeCheckbox.getHelpComponent(), 2, 2, 1, 1, true, true, true, false);
  }

  public final void setOptions(MnemonicAssigner assigner) {
    passwordField.addToBuilder(assigner);
    storeCheckbox.addTo(assigner);
  }

  public final void setSelection(NamedToken selection) {
    // The selection is ignored; focus always goes to the password field.
    passwordField.focusInput(true);
  }

  public final void loadSettings(ConnectionFactory factory, SshConnection connection) {
    // The factory must be an OperationFactory, else ClassCastException. The checkbox is set from
    // the connection after the fields are loaded.
    savedPreference = (OperationFactory) factory;
    // Load the stored password into the fields
    PasswordFieldBinder.runAndReport(
        connection.getPassword(), passwordField, storeCheckbox, errorHandler, prefs);
    // Update state of the controllers
    storeCheckbox.setSelected(connection.getPassword().isRemote());
  }

  public final void validateInput(SshConnection preparer) throws UserInputException {
    OperationFactory saved = savedPreference;
    // Without a prior setRevision a new OperationFactory is used. It is not kept, so each
    // validation creates another.
    if (saved == null) {
      saved = new OperationFactory();
    }
    // If this throws, setSettings below is not reached and the preparer's settings stay as they
    // were.
    PasswordFieldBinder.runAction(
        preparer.getPassword(), passwordField, storeCheckbox, errorHandler, prefs);
    preparer.setSettings(saved);
  }

  public final void setEditable(boolean isValid) {
    // Field and checkbox always share one editable state.
    passwordField.setEditable(isValid);
    storeCheckbox.setVisible(isValid);
  }
}
