package calmelio;

import java.util.List;

/**
 * Three ways to select a revision: via date, via revision or via tag.
 *  
 */
final class RevisionSelector implements ResultHandler2 {
    
    /**
     * Date, revision and tag fields sit in one group panel; only the selected one has its options
     * active.
     */
    private final ItemListPanel groupPanel = new ItemListPanel("");
    private final CheckBoxField useMostRecent;
    private final TagBranchSelector tagField;
    private final NamedItem revisionField;
    private final CommandHandler dateField;
    private CommandHandler currentField;

    /**
     * Creates a new instance.
     */
    public RevisionSelector(ResultHandler3 scope) {
        groupPanel.addListener(this);
        useMostRecent = new CheckBoxField("If no matching revision is found, use the most recent one");
        dateField = DateColumn.create("Date");
        revisionField = RevisionEntry.create("Revision");
        tagField = new TagBranchSelector("Tag", scope);
        groupPanel.addItem(dateField);
        groupPanel.addItem(revisionField);
        groupPanel.addItem(tagField);
        // All fields start inactive; handle then activates whichever the panel reports as
        // selected.
        dateField.getOptions().setActive(false);
        revisionField.getOptions().setActive(false);
        tagField.getOptions().setActive(false);
        // The panel must report a selected item here, as handle dereferences it.
        handle(null);
    }
    
    /**
     * Deactivates the previously active field before activating the selected one; the argument is
     * ignored.
     */
    public final void handle(VisibleComponent y) {
        if (currentField != null) {
            currentField.getOptions().setActive(false);
        }
        CommandHandler f =  (CommandHandler) groupPanel.getSelectedItem();
        f.getOptions().setActive(true);
        currentField = f;
    }
    
    public final LabeledComponentBase getPanel() {
        return groupPanel;
    }

    public final CheckBoxField getUseMostRecent() {
        return useMostRecent;
    }

    /**
     * Enables or disables every field at once without changing which one is active.
     */
    public final void setEnabled(boolean enabled) {
        groupPanel.setFieldEnabled(enabled);
        dateField.getOptions().setFieldEnabled(enabled);
        revisionField.getOptions().setFieldEnabled(enabled);
        tagField.getOptions().setFieldEnabled(enabled);
        useMostRecent.setFieldEnabled(enabled);
    }

    public final void applyTo(SettingsSink settings) {
        // Only the active field writes its option, together with the most-recent checkbox.
        currentField.setOption(settings, useMostRecent.isSelected());
    }
    
    /**
     * Populates the component with all unique tags of the files in the given scope.
     */
    public final void populateTags(ChangeContext aggregator, MainWindow window) {
        // The context must be non-null and have a single item; tags are collected from all its
        // entries.
        Preconditions.requireNonNull(aggregator);
        final List files = OptionsEvaluator.collectFiles(aggregator.getSingleItem().getEntries(), true, true, true);
        tagField.getOptions().populate(files, window);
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

    /**
     * Mnemonics are assigned in the order date, revision, tag, checkbox.
     */
    public final void addTo(MnemonicAssigner jb) {
        dateField.getOptions().addTo(jb);
        revisionField.getOptions().addTo(jb);
        tagField.getOptions().addTo(jb);
        useMostRecent.addTo(jb);
    }
    
    /**
     * @throws UserInputException
     */
    public final void validate() throws UserInputException {
        // Checks only the active field; its execute may throw UserInputException.
        currentField.execute();
    }
    
    public final void focusCurrent() {
        currentField.getOptions().setFocus(true);
    }
    
}
