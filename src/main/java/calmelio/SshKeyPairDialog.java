/*
 * Dialog that collects what is needed to generate an SSH key pair: key type, file format, a
 * passphrase typed twice and a target file. The constructor builds the fields, with defaults
 * SSH2_DSA and OPENSSH. It then applies the format rule, listens for key-type changes and shows
 * the dialog. doWork validates the input and stores an SshKeyPairTask, which getResult returns.
 * Until doWork succeeds, that result is null.
 */
package calmelio;

import java.io.File;

import javax.swing.JComponent;

final class SshKeyPairDialog extends ErrorReportingTask
  implements FieldChangeListener
{
  private final RadioChoiceGroup keyTypeBox;
  private final RadioChoiceGroup formatBox;
  private final PasswordField passphrase;
  private final PasswordField passphraseRetype;
  private final FileChooserField fileField;
  private final ResultHandler3 dialogDisplayer;
  private Applier result;

  public SshKeyPairDialog(ResultHandler3 dialogDisplayer)
  {
    // Errors go through an ErrorDisplay built on the same displayer that the file chooser and the
    // final task receive.
    super(new ErrorDisplay(dialogDisplayer));
    this.dialogDisplayer = dialogDisplayer;
    setName("Generate SSH-Key Pair");

    this.keyTypeBox = RadioChoiceGroup.createHorizontal("Key-Pair Type");
    this.keyTypeBox.addChoice(SshKeyType.SSH1_RSA);
    this.keyTypeBox.addChoice(SshKeyType.SSH2_DSA);
    this.keyTypeBox.addChoice(SshKeyType.SSH2_RSA);
    this.keyTypeBox.setSelectedValue(SshKeyType.SSH2_DSA);

    this.formatBox = RadioChoiceGroup.createHorizontal("File Format");
    this.formatBox.addChoice(SshProtocolVersion.SSH1);
    this.formatBox.addChoice(SshProtocolVersion.OPENSSH);
    this.formatBox.addChoice(SshProtocolVersion.IETF_SECSH);
    this.formatBox.setSelectedValue(SshProtocolVersion.OPENSSH);

    this.passphrase = new PasswordField("Passphrase");

    this.passphraseRetype = new PasswordField("Passphrase (retype)");

    this.fileField = new FileChooserField("File", FileChooser.create(null, null, null, null), dialogDisplayer);

    // The rule runs once here, before the listener is added, so the default key type gets the
    // correct format without a change event. show is the last step, after every field and the
    // listener exist.
    updateFormatOptions();

    // Only the key-type group is watched, so handle runs only when the key type changes.
    this.keyTypeBox.addListener(this);

    show();
  }

  protected final JComponent createContent()
  {
    // All five fields register with one MnemonicAssigner before assignMnemonics runs once for the
    // whole set.
    MnemonicAssigner manager = MnemonicAssigner.create();
    this.keyTypeBox.addToBuilder(manager);
    this.formatBox.addToBuilder(manager);
    this.passphrase.addToBuilder(manager);
    this.passphraseRetype.addToBuilder(manager);
    this.fileField.addToBuilder(manager);
    manager.assignMnemonics();

    // Fields are stacked in one column, with small gaps inside each pair and icon-sized gaps
    // between groups.
    FormBuilder builder = new FormBuilder();
    builder.addColumn();
    builder.addBorderColumn();
    builder.addColumnStretchOnResize();
    builder.add(this.keyTypeBox, builder.addRow(), 0);
    builder.addSmallGapRow();
    builder.add(this.formatBox, builder.addRow(), 0);
    builder.addIconSizeRow();
    builder.add(this.passphrase, builder.addRow(), 0);
    builder.addSmallGapRow();
    builder.add(this.passphraseRetype, builder.addRow(), 0);
    builder.addIconSizeRow();
    builder.add(this.fileField, builder.addRow(), 0);

    return builder.getContainer();
  }

  public final void handle(VisibleComponent button)
  {
    updateFormatOptions();
  }

  protected final void doWork()
    throws UserInputException
  {
    // The passphrases are checked before the file, so with both wrong the user first sees the
    // mismatch, attached to the first passphrase field.
    String passphrase = this.passphrase.getNonEmptyText();
    if (!Comparisons.equalsNullSafe((Object)passphrase, (Object)this.passphraseRetype.getNonEmptyText())) {
      throw new UserInputException(this.passphrase, "The passphrases do not match.");
    }

    File file = this.fileField.getFile();
    if (file == null) {
      throw new UserInputException(this.fileField, "Please enter a file name, where to store the private key.");
    }

    // The casts rely on the groups holding only SshKeyType and SshProtocolVersion values, which
    // are the only choices added in the constructor.
    SshKeyType type = (SshKeyType)this.keyTypeBox.getSelectedValue();
    SshProtocolVersion format = (SshProtocolVersion)this.formatBox.getSelectedValue();
    // result is set only when every check above passed. A failing doWork leaves any earlier result
    // in place.
    this.result = new SshKeyPairTask(type, passphrase, format, file, dialogDisplayer);
  }

  protected final void onDispose()
  {
    super.onDispose();
    this.passphrase.setEditable(true);
  }

  public final Applier getResult()
  {
    return this.result;
  }

  // SSH1 keys can only be stored in the SSH1 format
  private void updateFormatOptions() {
    SshKeyType type = (SshKeyType)this.keyTypeBox.getSelectedValue();
    // For example, choosing SSH1_RSA forces SSH1 and hides the format group. Switching to SSH2_RSA
    // then replaces SSH1 with OPENSSH, shows the group again and disables the SSH1 choice, so SSH2
    // keys can't return to SSH1.
    if (type == SshKeyType.SSH1_RSA) {
      this.formatBox.setSelectedValue(SshProtocolVersion.SSH1);
      this.formatBox.setVisible(false);
    }
    else {
      if (this.formatBox.getSelectedValue() == SshProtocolVersion.SSH1) {
        this.formatBox.setSelectedValue(SshProtocolVersion.OPENSSH);
      }
      this.formatBox.setVisible(true);
      this.formatBox.setEnabledFor(SshProtocolVersion.SSH1, false);
    }
  }
}
