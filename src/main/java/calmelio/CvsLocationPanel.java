package calmelio;

import javax.swing.JComponent;

/**
 * The <i>edit CVS location</i> dialog: a CVS-Location typed or pasted as a CVSROOT string
 * ({@code [:method:][user@]host[#port]:[port]path}) becomes a repository profile.
 */
final class CvsLocationPanel extends ErrorReportingTask {
    private final PersistentSetting settings;
    private final TextFieldEditor locationField;
    private ConnectionSpec cvsLocation;

    CvsLocationPanel(PersistentSetting settings, ResultHandler3 context) {
        super(new ErrorDisplay(context));
        this.settings = settings;
        this.locationField = new TextFieldEditor(ProfileStrings.getCvsLocationLabel());
        this.locationField.setColumns2(40);
        setName(ProfileStrings.getCvsLocationTitle());
        initComponents();
    }

    protected final JComponent createContent() {
        FormBuilder builder = new FormBuilder();
        builder.addColumn();
        builder.addBorderColumn();
        builder.addColumnStretchOnResize();
        builder.addRow();
        builder.add(locationField, 0, 0);
        return builder.getContainer();
    }

    protected final void doWork() throws UserInputException {
        String text = locationField.getNonEmptyText();
        ConnectionSpec location = text == null ? null : CvsRootParser.parseRoot(text, settings);
        if (location == null) {
            throw new UserInputException(locationField, "Please enter a CVS-Location like :pserver:user@host:/path.");
        }
        cvsLocation = location;
    }

    /**
     * The profile parsed from the entered location; null until the dialog was confirmed.
     */
    public final ConnectionSpec getCvsLocation() {
        return cvsLocation;
    }
}
