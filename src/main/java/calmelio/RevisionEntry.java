package calmelio;

/**
 * The <code>RevisionEntry</code> provides the UI for entering an Revision identifier.
 */
public final class RevisionEntry extends LabeledCommandHandler implements NamedItem {

    private final TextFieldEditor revisionField;

    /**
     * Creates a revision entry with the given id.
     */
    public static NamedItem create(String id) {
        return new RevisionEntry(id);
    }

    /**
     * Creates a new instance of the class.
     * 
     * @param id the identifier used to lookup this item
     */
    private RevisionEntry(String id) {
        super(id);
        this.revisionField = new TextFieldEditor("Revision");
    }

    @Override
    public final LabeledComponentBase getOptions() {
        return revisionField;
    }

    @Override
    public final void execute() throws UserInputException {
        // A failed check throws UserInputException, and the caller must handle it.
        InputValidators.checkRevision(revisionField);
    }

    @Override
    public final String getName() {
        // The name is the current field text, not the id given at construction.
        return revisionField.getText();
    }

    @Override
    public final void setOption(SettingsSink hd, boolean matches) {
        super.setOption(hd, matches);

        // Runs after the base class, so the revision text is the last label set.
        hd.setLabel(revisionField.getText());
    }
}
