/*
 * Builds a form for one user account and a table view of accounts, and converts between the form
 * fields and PasswdEntry objects. convert validates the fields and writes them into the seed entry
 * or a new one. setValue fills the fields from an entry. accept rejects a user name equal to the
 * given entry's. The user name is stored with setHost, the system user with setPassword and the
 * encrypted password with setUser.
 */
package calmelio;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

/**
 * Page for editing user accounts: user name, encrypted password and an
 * optional system user.
 */
final class UserAccountPage implements ThrowingConsumer,
                                       ResourceDataSource {
  
  private final FileSelectionModel formModel;
  private final TextFieldEditor userNameField;
  private final PasswordField passwordField;
  private final PasswordField retypePasswordField;
  private final TextFieldEditor systemUserField;
  private final ResultHandler3 context;
  private final JComponent panel;
  
  public UserAccountPage (ResultHandler3 context) {
    this.context = Preconditions.requireNonNull (context);

    userNameField = new TextFieldEditor ("User Name");
    userNameField.setColumns2 (10);
    passwordField = new PasswordField ("Password");
    retypePasswordField = new PasswordField ("Password (retype)");
    systemUserField = new TextFieldEditor ("System User (optional)");
    
    List columns = new ArrayList();
    columns.add (new DisplayNameColumn (this, "User Name"));
    columns.add (new EncryptedPasswordColumn (this, "Encrypted Password"));
    columns.add (new ItemDetailColumn (this, "System User"));
    formModel = FileSelectionModel.forFiles (columns);

    // All four fields are registered before assignMnemonics runs once over them.
    MnemonicAssigner assigner = MnemonicAssigner.create();
    userNameField.addToBuilder (assigner);
    passwordField.addToBuilder (assigner);
    retypePasswordField.addToBuilder (assigner);
    systemUserField.addToBuilder (assigner);
    assigner.assignMnemonics();
        
    // The layout is a label column, a large gap and a stretching column, with each field on its
    // own row and small gap rows between them.
    FormBuilder bld = new FormBuilder();
    bld.addColumn();
    bld.addLargeGapColumn();
    bld.addColumnStretchOnResize();
    bld.add (userNameField, bld.addRow(), 0);
    bld.addSmallGapRow();
    bld.add (passwordField, bld.addRow(), 0);
    bld.addSmallGapRow();
    bld.add (retypePasswordField, bld.addRow(), 0);
    bld.addSmallGapRow();
    bld.add (systemUserField, bld.addRow(), 0);
    panel = bld.getContainer();
  }

  public JComponent getComponent() {
    return panel;
  }

  public ThrowingConsumer getDataSource()
  {
    return this;
  }

  /**
   * The user name field gets the focus when the dialog opens.
   */
  public void validate() {
    userNameField.focusInput (true);
  }

  
  public void clear() {
    userNameField.setValue (null);
    passwordField.setValue (null);
    retypePasswordField.setValue (null);
    systemUserField.setValue (null);
  }

  
  public ObservableList getState() {
    return formModel.getSelection();
  }

  
  public void setValue (ObservableList state) {
    formModel.setSelection (state);
  }

    
  public JComponent createView() {
    // The table view wraps the same formModel with this page as its data source, and clears
    // selection index 0 on its tree node before the table is built.
    RepositoryNode delegate = new RepositoryNode (
      formModel, this, context, new ErrorDisplay (context));
    delegate.getTreeNode().setSelected (0, false);
    TableScrollPane table = TableScrollPane.createPlain (formModel.getTreeNodes());
    ComponentUtils.fixSizeToPreferred (table);
    MnemonicAssigner assigner = MnemonicAssigner.create();
    JComponent panel = delegate.buildPanel (table, assigner);
    assigner.assignMnemonics();
    return panel;
  }


  private String getUserName() throws UserInputException {
    // A null result is reported against the user name field, so callers never get a null name.
    String userName = userNameField.getNonEmptyText();
    
    if (userName == null) {
      throw new UserInputException (userNameField, "Please enter a user name.");
    }
    
    return userName;
  }


  public Object convert (Object seed) throws UserInputException
  {
    PasswdEntry existing = (PasswdEntry) seed;

    String userName = getUserName();

    String curPwd = passwordField.getNonEmptyText();
    String newPwd = retypePasswordField.getNonEmptyText();

    // Two nulls count as matching: if both fields are empty the check passes and no password is
    // set.
    if (!Comparisons.equalsNullSafe (curPwd, newPwd)) {
      throw new UserInputException (passwordField,
        "The two passwords do not match. Please retype both again.");
    }

    // A non-null seed is updated in place and returned; a new PasswdEntry is made only when
    // the seed is null.
    PasswdEntry result = existing;
    
    // A non-null seed is changed in place and returned; only a null seed creates a new
    // PasswdEntry.
    if (result == null) {
      result = new PasswdEntry();
    }
    
    result.setHost (userName);
    result.setPassword (systemUserField.getNonEmptyText());
    
    // For an existing entry the stored encrypted password is kept when the password field is
    // empty, while a new entry always gets setUser, with null when no password was typed.
    if ((existing == null) || (passwordField.getNonEmptyText() != null)) {
      result.setUser ((curPwd != null) ?
        PasswordEncryptor.encrypt (curPwd, null) : null);
    }

    return result;
  }

  
  public void setValue (Object value) {
    PasswdEntry state = (PasswdEntry) value;
    userNameField.setValue (state.getHost());
    // Both password fields get the same placeholder, so an untouched form passes the match check
    // in convert.
    passwordField.setValue ("         ");
    retypePasswordField.setValue ("         ");
    systemUserField.setValue (state.getPassword());
  }

  
  public void accept (Object seed) throws UserInputException
  {
    PasswdEntry existing = (PasswdEntry) seed;
    String userName = getUserName();
    
    // The seed must be non-null, and only that single entry's name is compared; a match raises the
    // error on the user name field.
    if (Comparisons.equalsNullSafe (existing.getHost(), userName)) {
      throw new UserInputException (userNameField,
        "The user '" + userName + "' already exists.\n"
        + "Please enter a different one.");
    }
  } // accept
}
