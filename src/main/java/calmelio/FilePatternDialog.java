package calmelio;

import javax.swing.JComponent;

/**
 * A task for defining a file pattern. This task actually does not update
 * anything and is solely for specifying a filter.
 */
final class FilePatternDialog extends ErrorReportingTask
{
    /**
     * The textual description of the purpose.
     */
    private final JComponent descriptionPanel;
    /**
     * The editor for the file pattern.
     */
    private TextFieldEditor filePatternField;

    /**
     * Creates a new dialog.
     *
     * @param name The dialog title.
     * @param prompt The prompt text.
     * @param fileChooser The file chooser interface.
     */
    public FilePatternDialog(final String name, final String prompt,
        ResultHandler3 fileChooser)
    {
        super(new ErrorDisplay(fileChooser));
        // The description must be assigned before show is called, because createContent places it.
        setName(name);
        descriptionPanel = WrappedLabels.createWrappedText(prompt,
            SystemFonts.systemFont(), 400);
        show();
    }

    @Override
    protected JComponent createContent()
    {
        filePatternField = new TextFieldEditor("File Pattern");
        // The default pattern matches every name containing a dot.
        filePatternField.setText("*.*");
        final FormBuilder layout = new FormBuilder();
        layout.addColumn();
        layout.addLargeGapColumn();
        layout.addColumnStretchOnResize();
        layout.addRow();
        layout.addSmallGapRow();
        layout.addRow();
        layout.add(descriptionPanel, 0, 0, 1, 3);
        layout.add(filePatternField, 2, 0);
        return layout.getContainer();
    }

    @Override
    protected void doWork() throws UserInputException
    {
        // A null result means the field is empty, which is rejected as user input.
        if (filePatternField.getNonEmptyText() == null)
        {
            throw new UserInputException(filePatternField,
                "The file pattern must not be empty!");
        }
    }

    /**
     * Returns a filter for the entered pattern.
     *
     * @return The filter for the entered file pattern.
     */
    public StringFilter createFilter()
    {
        // Valid only after the content was created and doWork accepted the input. Before that, the
        // field or the pattern is null.
        final String pattern = filePatternField.getNonEmptyText();
        return new GlobPattern(pattern);
    }
}
