/*
 * Lets the user pick a revision by date, revision or tag from a group panel, showing only the
 * options of the chosen entry. handle hides the previous field's options and shows the current
 * one's; it runs on each panel change and once at construction. setEnabled hides or shows the
 * whole group. applyTo, validate and focusCurrent act only on the current field, and applyTo also
 * passes the most-recent checkbox state.
 */
package calmelio;

/**
 * Three ways to select a revision: via date, via revision or via tag.
 *  
 */
final class RevisionSelector implements FieldChangeListener {
    
    private final ItemListPanel groupPanel = new ItemListPanel("");
    private final CheckBoxField useMostRecent;
    private final TagBranchSelector tagField;
    private final NamedItem revisionField;
    private final CommandHandler dateField;
    /**
     * Field whose options are visible; it is set by handle, which the constructor calls last.
     */
    private CommandHandler currentField;

    /**
     * Creates a new instance.
     */
    public RevisionSelector(ResultHandler3 scope) {
        groupPanel.addListener(this);
        useMostRecent = new CheckBoxField("If no matching revision is found, use the most recent one");
        dateField = DateEntry.create("Date");
        revisionField = RevisionEntry.create("Revision");
        tagField = new TagBranchSelector("Tag", scope);
        groupPanel.addItem(dateField);
        groupPanel.addItem(revisionField);
        groupPanel.addItem(tagField);
        // All options start hidden, and the handle call below then shows those of the initially
        // selected entry.
        dateField.getOptions().setVisible(false);
        revisionField.getOptions().setVisible(false);
        tagField.getOptions().setVisible(false);
        handle(null);
    }
    
    public final void handle(VisibleComponent y) {
        if (currentField != null) {
            currentField.getOptions().setVisible(false);
        }
        // The panel's selected value is cast to one of the three added fields; a null selection
        // would fail on the next line.
        CommandHandler f =  (CommandHandler) groupPanel.getSelectedValue();
        f.getOptions().setVisible(true);
        currentField = f;
    }
    
    public final LabeledComponentBase getPanel() {
        return groupPanel;
    }

    public final CheckBoxField getUseMostRecent() {
        return useMostRecent;
    }

    /**
     * On enabling, only the current field's options become visible again, so at most one field's
     * options show at a time.
     */
    public final void setEnabled(boolean enabled) {
        groupPanel.setVisible(enabled);
        dateField.getOptions().setVisible(enabled && currentField == dateField);
        revisionField.getOptions().setVisible(enabled && currentField == revisionField);
        tagField.getOptions().setVisible(enabled && currentField == tagField);
        useMostRecent.setVisible(enabled);
    }

    public final void applyTo(SettingsSink settings) {
        currentField.setOption(settings, useMostRecent.isSelected());
    }
    
    /**
     * Populates the tag field's completion with the tags of the given scope.
     */
    public final void populateTags(ChangeContext aggregator, MainWindow window) {
        // The context must be non-null.
        Preconditions.requireNonNull(aggregator);
        // Tags are loaded into the tag field's options from the given context and window, whether
        // or not the tag entry is selected.
        tagField.getOptions().loadFromRequest(aggregator, window);
    }
    
    /**
     * Returns the UI component for the date field.
     */
    public final LabeledComponentBase getDateComponent() {
        return dateField.getOptions();
    }
    
    /**
     * Returns the UI component for the current revision field.
     */
    public final LabeledComponentBase getRevisionComponent() {
        return revisionField.getOptions();
    }
    
    /**
     * Returns the UI component for the tag field.
     */
    public final LabeledComponentBase getTagComponent() {
        return tagField.getOptions();
    }

    public final void addTo(MnemonicAssigner jb) {
        dateField.getOptions().addToBuilder(jb);
        revisionField.getOptions().addToBuilder(jb);
        tagField.getOptions().addToBuilder(jb);
        useMostRecent.addTo(jb);
    }
    
    /**
     * @throws UserInputException
     */
    public final void validate() throws UserInputException {
        // Validation is delegated to the current field's execute call, which can throw
        // UserInputException.
        currentField.execute();
    }
    
    public final void focusCurrent() {
        currentField.getOptions().focusInput(true);
    }
    
}
