package calmelio;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * A labeled <code>JTextArea</code> field for arbitrary input.
 * Text areas are always wrapping text at word boundaries.
 *  
 */
public final class TextAreaField extends LabeledComponentBase {

    private final JTextArea textArea;
    /**
     * The text area edits this document; setText replaces its content directly.
     */
    private final GuardedDocument lineDocument = new GuardedDocument(false);

    /**
     * Returns a new instance.
     */
    public static TextAreaField create(String label) {
        // Only this factory turns line wrap on; the constructor makes wrapping break at words.
        TextAreaField field = new TextAreaField(label, true);
        field.textArea.setLineWrap(true);
        return field;
    }

    /**
     * Creates a new instance.
     */
    private TextAreaField(String label, final boolean wrap) {
        super(label);
        textArea = new JTextArea();
        textArea.setEditable(true);
        textArea.setFocusable(true);
        textArea.setDocument(lineDocument);
        textArea.setWrapStyleWord(true);
        // The area, viewport and scroll pane are all non-opaque so the parent's background shows
        // through.
        textArea.setOpaque(false);
    }

    protected final JComponent createComponent() {
        PopupScrollPane scrollPane = new PopupScrollPane(textArea);
        scrollPane.getViewport().setOpaque(false);
        scrollPane.setOpaque(false);
        return scrollPane;
    }

    /**
     * Any text, including empty, is accepted.
     */
    public final boolean isValid() {
        return true;
    }

    public final void setText(String v) {
        String normalizedText;
        if (v != null) {
            String trimmedText = v;
            // Strips trailing spaces, newlines, carriage returns and tabs only: "a b \n\t" becomes
            // "a b"; leading whitespace stays. A string made only of these characters is kept as
            // is; null becomes "".
            for (int i = v.length(); --i >= 0; ) {
                if (" \n\r\t".indexOf(trimmedText.charAt(i)) < 0) {
                    trimmedText = trimmedText.substring(0, i + 1);
                    break;
                }
            }
            normalizedText = trimmedText;
        } else {
            normalizedText = "";
        }
        lineDocument.replaceText(normalizedText);
    }

    /**
     * The text, or null when the field is empty.
     */
    public final String getText() {
        String text = textArea.getText();
        return text.length() == 0 ? null : text;
    }

    public final JTextArea getTextComponent() {
        return textArea;
    }

    public final void setLineWrap(boolean wrap) {
        textArea.setLineWrap(wrap);
    }

    public final void setWrapStyleWord(boolean word) {
        textArea.setWrapStyleWord(word);
    }

    /**
     * Gives the scroll pane the usual border while the text can be edited and none while it is
     * read-only.
     */
    public final void updateBorder() {
        getHelpComponent().setBorder(textArea.isEditable() ? UIManager.getBorder("ScrollPane.border") : BorderFactory.createEmptyBorder());
    }

}
