/*
 * Shows and edits the private key file and its passphrase as one page of an options dialog.
 * setCommitSource must run before getComponent, because only setCommitSource creates the
 * FormBuilder that getComponent reads. loadSettings fills the fields from a PrivateKeyConfig and
 * keeps that object. validateInput writes the fields back into the same object, or into a new one
 * if nothing was loaded, and sets it on the connection. In both directions the passphrase and the
 * store checkbox go through PasswordFieldBinder together with the connection's password entry.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * Page for public-key authentication: the private key file and its passphrase.
 */
final class PublicKeyAuthPanel implements OptionsTarget {
  private FormBuilder panel;
  private final ResultHandler3 prefs;
  private final ErrorDisplay errorHandler;
  private final FileChooserField keyFileField;
  private final PasswordField passphraseField;
  private final CheckBoxField storeCheckbox;

  /**
   * The settings object last passed in, reused on validation.
   */
  private PrivateKeyConfig savedPreference;

  PublicKeyAuthPanel(ResultHandler3 context) {
    this.prefs = Preconditions.requireNonNull(context);
    this.errorHandler = new ErrorDisplay(context);
    keyFileField = new FileChooserField("Private Key File", FileChooser.create(null, null, null, null), context);
    passphraseField = new PasswordField("Passphrase");
    storeCheckbox = new CheckBoxField("Store passphrase on disk");
    storeCheckbox.addListener(new CheckboxListener(this));
  }

  /**
   * Static accessor that gives package code the private passphrase field of the given panel.
   */
  static PasswordField getPassphraseField(PublicKeyAuthPanel panel) {
    return panel.passphraseField;
  }

  public final String getLabel() {
    return "Public Key";
  }

  public final JComponent getComponent() {
    return panel.getContainer();
  }

  public final void setCommitSource(LayoutGroup group) {
    // Each call replaces any earlier builder. The row calls create five rows: rows 0, 2 and 4 hold
    // the fields, and rows 1 and 3 are small gaps between them.
    panel = new FormBuilder();
    panel.addColumn(0, group);
    panel.addBorderColumn();
    panel.addColumnStretchOnResize();
    panel.addRow();
    panel.addSmallGapRow();
    panel.addRow();
    panel.addSmallGapRow();
    panel.addRow();

    panel.add(keyFileField, 0, 0);
    panel.add(passphraseField, 2, 0);
    panel.add(storeCheckbox.getHelpComponent(), 4, 2, 1, 1, true, true, true, false);
  }

  public final void setOptions(MnemonicAssigner assigner) {
    keyFileField.addToBuilder(assigner);
    passphraseField.addToBuilder(assigner);
    storeCheckbox.addTo(assigner);
  }

  public final void setSelection(NamedToken failure) {
    // Only a key-file failure focuses the key file field. Any other token, including null, focuses
    // the passphrase.
    if (failure == AuthenticationFailedException.PRIVATE_KEY_FILE) {
      keyFileField.focusInput(true);
    } else {
      passphraseField.focusInput(true);
    }
  }

  public final void loadSettings(ConnectionFactory factory, SshConnection connection) {
    // The cast throws ClassCastException for any other factory type. The kept object is the one
    // validateInput later updates in place.
    savedPreference = (PrivateKeyConfig) factory;
    keyFileField.setText(savedPreference.getPrivateKeyFile());
    PasswordFieldBinder.runAndReport(connection.getPassword(), passphraseField, storeCheckbox, errorHandler, prefs);
  }

  /**
   * The passphrase goes to the connection's password entry, the key file to the settings.
   */
  public final void validateInput(SshConnection connection) throws UserInputException {
    PrivateKeyConfig saved = savedPreference != null ? savedPreference : new PrivateKeyConfig();
    PasswordFieldBinder.runAction(connection.getPassword(), passphraseField, storeCheckbox, errorHandler, prefs);
    saved.setPrivateKeyFile(keyFileField.getNonEmptyText());
    connection.setSettings(saved);
  }

  public final void setEditable(boolean editable) {
    keyFileField.setEditable(editable);
    passphraseField.setEditable(editable);
    // When the page is read-only, the checkbox is hidden rather than disabled.
    storeCheckbox.setVisible(editable);
  }
}
