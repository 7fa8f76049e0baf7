/*
 * Dialog task that collects a search: the text to find, case sensitivity, direction and origin.
 * readSettings fills the fields from stored search options, and writeSettings copies them back,
 * adding the text to the previous searches. getSearchRequest turns the inputs into a FindRequest.
 * doWork only checks that text was entered, and reports a missing text as a user input error tied
 * to the text field.
 */
package calmelio;

import java.util.StringTokenizer;

import javax.swing.JComponent;

public final class FindDialog extends ErrorReportingTask {
    
    private final ComboBoxField findText = new ComboBoxField("Text to Find");
    private final CheckBoxField caseSensitive;
    private final FlagSetting direction;
    private final FlagSetting origin;
    
    
    /**
     * Creates a new instance.
     */
    public FindDialog(ErrorDisplay parentFrame) {
        super(parentFrame);
        findText.setValue(null);
        caseSensitive = new CheckBoxField("Case sensitive");
        direction = FlagSetting.create("Direction", "Forward", "Backward", false);
        origin = FlagSetting.create("Origin", "From cursor", "Entire scope", false);
        setName("Find Text");
    }

    protected final void doWork() throws UserInputException {
        // The exception carries the field itself, so the error can be reported against that input.
        if (findText.getNonEmptyText() == null) {
            throw new UserInputException(findText, "Please enter the text to find.");
        }
    }

    protected final JComponent createContent() {
        final MnemonicAssigner jb = MnemonicAssigner.createRoot();
        findText.addToBuilder(jb);
        caseSensitive.addTo(jb);
        direction.addToBuilder(jb);
        origin.addToBuilder(jb);
        // Inner grid: the check box and the two flag settings sit in rows 0, 2 and 4, with small
        // gap rows between them, and the third column stretches on resize.
        final FormBuilder toggleBuilder = new FormBuilder();
        toggleBuilder.addColumn(0, null);
        toggleBuilder.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
        toggleBuilder.addColumnStretchOnResize(0, null);
        toggleBuilder.addRow(0, null);
        toggleBuilder.addSmallGapRow();
        toggleBuilder.addRow(0, null);
        toggleBuilder.addSmallGapRow();
        toggleBuilder.addRow(0, null);
        toggleBuilder.add(caseSensitive, 0, 0);
        toggleBuilder.add(direction, 2, 0);
        toggleBuilder.add(origin, 4, 0);
        // Outer grid: the text field in row 0, a large gap in row 1, and the inner grid placed at
        // row 2, column 0 with spans 1 and 3.
        final FormBuilder builder = new FormBuilder();
        builder.addColumn(0, null);
        builder.addColumn(LayoutMetrics.getCurrent().getGapSmall(), null);
        builder.addColumnStretchOnResize(0, null);
        builder.addRow(0, null);
        builder.addRow(LayoutMetrics.getCurrent().getGapLarge(), null);
        builder.addRow(0, null);
        builder.add(findText, 0, 0);
        builder.add(toggleBuilder.getContainer(), 2, 0, 1, 3);
        return builder.getContainer();
    }
    
    /**
     * Tests whether the entire scope should be searched.
     * @return   <code>true</code> if activated, <code>false</code> otherwise.
     */
    public final boolean isEntireScope() {
        return origin.getFlag();
    }
    
    /**
     * Sets the text to find to the first non-empty line of the given text.
     */
    public final void setText(String text) {
        if (text == null) {
            return;
        }
        // Only "\n" is a delimiter, so a carriage return before it stays part of the line.
        // Example: "\n\nfoo\nbar" sets the text to "foo", and text with no non-empty line leaves
        // the field unchanged.
        final StringTokenizer tokenizer = new StringTokenizer(text, "\n", false);
        while (tokenizer.hasMoreTokens()) {
            final String currentLine = tokenizer.nextToken();
            if (currentLine.length() == 0) {
                continue; // skip empty lines
            }
            findText.setText(currentLine);
            break;
        }
    }
    
    /**
     * Returns the source scanner matching the user inputs.
     */
    public final FindRequest getSearchRequest() {
        // Returns null when no text was entered, so callers must handle a missing request. The
        // direction flag is passed as the backward setting, matching readSettings and
        // writeSettings.
        final String findStr = findText.getNonEmptyText();
        if (findStr == null) {
            return null;
        }
        return new FindRequest(findStr, caseSensitive.isSelected(), direction.getFlag());
    }
    
    /**
     * Updates the contents from the given user settings.
     */
    public final void readSettings(SearchOptions p) {
        findText.reload(p.getPreviousSearches(), true);
        caseSensitive.setSelected(p.isCaseSensitive());
        direction.setFlag(p.isBackward());
        origin.setFlag(p.isEntireScope());
    }
    
    /**
     * Transfers the state of this object to the given parameters.
     */
    public final void writeSettings(SearchOptions p, final int mru) {
        // The raw field text is passed, not the non-empty form, together with the caller's mru
        // value.
        p.addPreviousSearch(findText.getText(), mru);
        p.setCaseSensitive(caseSensitive.isSelected());
        p.setBackward(direction.getFlag());
        p.setEntireScope(origin.getFlag());
    }
    
}
