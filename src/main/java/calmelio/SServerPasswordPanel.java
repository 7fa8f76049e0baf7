/*
 * Builds the password form for a server profile: a password field, a "store on disk" checkbox, and
 * a read-only reason row when a reason is given. create builds a panel without a reason.
 * createForError takes the reason from the exception's message, focuses the field and binds the
 * profile's password credential to the fields through PasswordFieldBinder. setProfile does the
 * same binding for a profile handed in later. The panel listens to its own checkbox, and
 * createPanel lays the fields out in a FormBuilder.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * Handles the display of the password component.
 */
public final class SServerPasswordPanel implements PanelContract, FieldChangeListener
    {
    private final CheckBoxField storeCheckbox;
    private final PasswordField passwordField;
    private final ReadOnlyTextRow reasonLabel;
    private final ErrorDisplay errorDisplay;
    private final ResultHandler3 context;

    public static PanelContract create(ResultHandler3 context)
        {
        return new SServerPasswordPanel(null, context);
        }

    /**
     * The error's message becomes the reason when an error is given. profile must not be null.
     */
    public static PanelContract createForError(
      SServerProtocol profile, AuthenticationFailedException error, ResultHandler3 context)
        {
        // A null error gives a null reason, so no reason row is built.
        String reason = error == null ? null : error.getMessage();
        
        SServerPasswordPanel panel = new SServerPasswordPanel(reason, context);

        panel.passwordField.focusInput(true);

        // The binder works on the fields of the panel just built, so this call must come after the
        // constructor.
        PasswordFieldBinder.runAndReport(
          profile.getPasswordCredential(),
          panel.passwordField, panel.storeCheckbox, panel.errorDisplay, panel.context);

        return panel;
        }

    /**
     * Creates the panel, showing the reason if one is given.
     */
    private SServerPasswordPanel(String reason, ResultHandler3 context)
        {
        // The context must not be null, and it is checked before any field is built because the
        // error display needs it.
        this.context = Preconditions.requireNonNull(context);
        errorDisplay = new ErrorDisplay(context);
        passwordField = new PasswordField("Password");
        
        storeCheckbox = new CheckBoxField("Store password on disk");
        // The panel registers itself here, so it hears every change of the checkbox through
        // FieldChangeListener.
        storeCheckbox.addListener(this);
        
        // reasonLabel is final, so both branches assign it; null stands for no reason, which
        // createPanel checks.
        if (reason != null)
            {
            reasonLabel = ReadOnlyTextRow.createNarrow("Reason");
            reasonLabel.setText(reason);
            }
        else
            {
            reasonLabel = null;
            }
        }
        
    public final JComponent createPanel(LayoutGroup layoutGroup, MnemonicAssigner assigner)
        {
        // Mnemonics are assigned before the components go into the form.
        passwordField.addToBuilder(assigner);
        storeCheckbox.addTo(assigner);

        FormBuilder builder = new FormBuilder();
        builder.addColumn(0, layoutGroup);
        builder.addLargeGapColumn();
        builder.addColumnStretchOnResize();
        builder.add(passwordField, builder.addRow(), 0);
        builder.addSmallGapRow();
        // The checkbox goes into column 2, after the large gap column, not into the label column
        // 0.
        builder.add(storeCheckbox.getHelpComponent(), builder.addRow(), 2);
        // The gap and reason row are added only when a reason was given.
        if (reasonLabel != null)
            {
            builder.addSmallGapRow();
            builder.add(reasonLabel, builder.addRow(), 0);
            }
        
        return builder.getContainer();
        }
        
    public final void load()
        {
        passwordField.setText("         ");
        }
        
    public final void store()
        {
        passwordField.focusInput(true);
        }

    public final void handle(VisibleComponent page)
        {
        passwordField.focusInput(true);
        }

    public final void setEditable(boolean editable)
        {
        passwordField.setEditable(editable);
        // A read-only panel hides the store checkbox instead of disabling it.
        storeCheckbox.setVisible(editable);
        }
        
    public final void setProfile(ConnectionSpec op)
      throws UserInputException
        {
        // Any ConnectionSpec that is not an SServerProtocol makes this cast throw
        // ClassCastException.
        SServerProtocol profile = (SServerProtocol) op;
        PasswordFieldBinder.runAction(
          profile.getPasswordCredential(),
          passwordField, storeCheckbox, errorDisplay, context);
        }
    }
