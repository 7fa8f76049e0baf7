package calmelio;

import javax.swing.JComponent;

/**
 * TextPreviewPage asks for a single text value. The result is a string.
 */
final class TextPreviewPage extends ButtonPanel {
    private final TextFieldEditor view =
            new TextFieldEditor(DialogText.getCreateDirectoryNameLabel());

    public TextPreviewPage() {
        view.setColumns2(20);
        setName(DialogText.getCreateDirectoryTitle());
    }

    protected final JComponent createContent() {
        return FormBuilder.buildPanel(view);
    }

    protected final void onCancel() {
        // OK closes the page only once text has been entered; otherwise the page stays open.
        if (view.getNonEmptyText() != null) {
            super.onCancel();
        }
    }

    /**
     * Uses the same non-empty check as onCancel, which OK runs.
     */
    public final String getText() {
        return view.getNonEmptyText();
    }
}
