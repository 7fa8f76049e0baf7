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
        setTitle(DialogText.getCreateDirectoryTitle());
    }

    protected final JComponent createContent() {
        return FormBuilder.buildPanel(view);
    }

    protected final void onOk() {
        // OK closes the page only once text has been entered; otherwise the page stays open.
        if (view.getNonEmptyText() != null) {
            super.onOk();
        }
    }

    /**
     * Uses the same non-empty check as onOk.
     */
    public final String getText() {
        return view.getNonEmptyText();
    }
}
