/*
 * Swing panel for choosing how added files are typed (automatic detection, forced text or forced
 * binary) and which keyword substitution applies to text files. buildSettings turns these choices
 * into a FileSettings. The three radio buttons share one ButtonGroup and report changes to handle,
 * which disables the keyword options whenever binary is checked. reset reloads the keyword mode
 * from the shared settings. When text or binary is forced, onCancel first asks for confirmation
 * through the context before passing on to the superclass.
 */
package calmelio;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

/**
 * A panel that stores information about how a file is
 * added to a repository.
 */
final class AddFilePanel extends ButtonPanel implements FieldChangeListener
{
    /**
     * Keyword options, enabled only while binary mode is not checked; buildSettings reads its mode
     * even when it is disabled.
     */
    private final KeywordModeOptions keywordPanel =
        new KeywordModeOptions();
    private final RadioButtonField automaticButton;
    private final RadioButtonField textButton;
    private final RadioButtonField binaryButton;

    private final KeywordSubstitutionSettings settings;
    private final ResultHandler3 context;


    /**
     * Creates a new add file panel.
     *
     * @param settings the common keyword substitution settings
     * @param context the context for confirmation dialogs
     */
    public AddFilePanel(KeywordSubstitutionSettings settings,
            ResultHandler3 context)
    {
        this.settings =
            Preconditions.requireNonNull(settings);
        this.context = Preconditions.requireNonNull(context);
        setName("Add");

        // One shared ButtonGroup makes the three file-type buttons mutually exclusive.
        ButtonGroup options = new ButtonGroup();
        this.automaticButton =
            new RadioButtonField("Automatic detection of text and binary files", options);
        this.textButton = new RadioButtonField(
                "Treat files as text files",
                options);
        this.binaryButton = new RadioButtonField(
                "Treat files as binary files",
                options);

        automaticButton.addListener(this);
        textButton.addListener(this);
        binaryButton.addListener(this);
        automaticButton.select();

        // Called directly so the keyword panel's enabled state matches the initial automatic
        // selection.
        handle(automaticButton);

        createPrimaryButton().setName("Add");

        initComponents();
    }

//
// ButtonPanel overrides
//

    protected final JComponent createContent()
    {
        // All four components register with one assigner before assignMnemonics runs.
        MnemonicAssigner assigner = MnemonicAssigner.create();

        keywordPanel.accept(assigner);

        automaticButton.addToBuilder(assigner);
        textButton.addToBuilder(assigner);
        binaryButton.addToBuilder(assigner);

        assigner.assignMnemonics();

        // Four columns (border, content, large gap, stretching) and nine rows: row 0 holds the
        // file-type label, rows 2-4 the buttons, row 6 the keyword label and row 8 the keyword
        // panel, with gap rows between. add takes the row, the column, then the row span and the
        // column span.
        FormBuilder builder = new FormBuilder();
        builder.addBorderColumn();
        builder.addColumn();
        builder.addLargeGapColumn();
        builder.addColumnStretchOnResize();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.addSmallGapRow();
        builder.addRow();
        builder.add(LabelPanel.create("File Types"), 0, 0, 1,
            4);

        builder.add(automaticButton.getComponent(), 2, 1);
        builder.add(textButton.getComponent(), 3, 1);
        builder.add(binaryButton.getComponent(), 4, 1);

        // keywords
        builder.add(
            LabelPanel.create("Keyword Substitution for Text Files"), 6, 0, 1, 4);
        builder.add(keywordPanel.createPanel(), 8, 1, 1, 3);

        return builder.getContainer();
    }

//
// FieldChangeListener implementation
//

    /**
     * Disables the keyword substitution while binary mode is selected.
     *
     * @param page the page that changed
     */
    public final void handle(VisibleComponent page)
    {
        // Events from any other component are ignored.
        if ((page == automaticButton) || (page == textButton) ||
                (page == binaryButton)) {
            // Reads the binary button's state rather than which button fired, so both selection
            // and deselection events give the right result.
            boolean binaryMode = binaryButton.isChecked();
            keywordPanel.setEnabled(!binaryMode);
        }
    }

    /**
     * Loads the keyword substitution from the settings.
     */
    protected final void reset()
    {
        super.reset();
        // Replaces any mode edited in the panel with the one held by the shared settings.
        keywordPanel.setMode(settings.getKeywordSubstitution());
    }

    public final void onCancel()
    {
        String title;
        String question;
        String explanation;
        String buttonText;
        boolean warning;

        // Automatic detection needs no confirmation: its branch leaves question null and goes
        // straight to super.onCancel.
        if (binaryButton.isChecked()) {
            title = "Add Binary Files";
            question = "Do you really want to add text files in binary mode?";
            explanation = "Storing text files as binary files in the repository treats them 'as is'. CVS cannot merge them and cannot convert the line-separators depending on the operating system.";
            buttonText = "I'm Sure";
            warning = false;
        } else if (textButton.isChecked()) {
            title = "Add Text Files";
            question = "Do you really want to add binary files in text mode?";
            explanation = "If binary files are stored as text files, the file content can be destroyed!";
            buttonText = "I'm Sure";
            // Only forcing text mode is flagged as a warning.
            warning = true;
        } else {
            title = explanation = question = buttonText = null;
            warning = false;
        }

        if (question != null) {
            if (!UiResources.runTask(title,
                        question,
                        explanation,
                        buttonText,
                        warning,
                        context)) {
                // When runTask returns false, the superclass onCancel is skipped.
                return;
            }
        }

        super.onCancel();
    }

    /**
     * Returns a new set of file settings that matches the
     * settings this page has.
     *
     * @return the new file settings
     */
    public final FileSettings buildSettings()
    {
        FileKeywordMode keywordMode;
        if (textButton.isChecked()) {
            keywordMode = FileKeywordMode.TEXT;
        } else if (binaryButton.isChecked()) {
            keywordMode = FileKeywordMode.BINARY;
        } else {
            // Reached when automatic is checked or when no button is.
            keywordMode = FileKeywordMode.AUTO;
        }

        FileSettings settings = new FileSettings(keywordMode,
                keywordPanel.getMode());

        return settings;
    }
}
