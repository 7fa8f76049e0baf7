/*
 * Binds a text field to a value editor that parses and formats values. applyValue writes formatted
 * text only when it differs from what is shown, and readValue parses the text, formats the result
 * and parses again. The field is editable only when the value editor's length is zero, its
 * document replaces the text component's when one is given, and a handler is attached for focus
 * loss.
 */
package calmelio;

import java.text.ParseException;

public class FormattedEntryField extends ModelHolder {
    private final FormattedValueEditor valueEditor;

    protected FormattedEntryField(TextFieldEditor model, FormattedValueEditor valueEditor) {
        super(model, valueEditor.getLength(), valueEditor.getModel());
        Preconditions.requireNonNull(valueEditor);
        model.setEditable(valueEditor.getLength() == 0);
        model.getTextComponent().addFocusListener(new FocusLostCommitHandler(this));
        if (valueEditor.getDocument() != null) {
            model.getTextComponent().setDocument(valueEditor.getDocument());
        }
        this.valueEditor = valueEditor;
    }

    protected final void applyValue(Object value) {
        String e;
        // Skipping equal text avoids rewriting the field; a null formatted value and null text
        // count as equal.
        if (!Comparisons.equalsNullSafe((Object) (e = formatValue(value)), (Object) getModel().getField().getText())) {
            getModel().setText(e);
        }
    }

    final String formatValue(Object value) {
        return value != null ? this.valueEditor.format(value) : null;
    }

    protected final Object readValue() throws UserInputException {
        // The round trip returns the value that the formatted text parses back to; null text stays
        // null, and a parse failure at either step raises UserInputException.
        return parseText(formatValue(parseText(getModel().getNonEmptyText())));
    }

    /**
     * A ParseException becomes a UserInputException that names the field.
     */
    private Object parseText(String text) throws UserInputException {
        if (text == null) return null;
        try {
            return this.valueEditor.parse(text);
        } catch (ParseException e) {
            throw new UserInputException(getModel(), DialogText.getInvalidValueMessage(getModel().getTitle()));
        }
    }

    /**
     * Rewrites the field with the formatted form of its parsed text; when parsing fails, the field
     * is left unchanged.
     */
    static void refresh(FormattedEntryField field) {
        try {
            field.applyValue(field.parseText(field.getModel().getNonEmptyText()));
        } catch (UserInputException e) {
            // text that does not parse is left as it is
        }
    }
}
