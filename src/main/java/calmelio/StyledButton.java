/*
 * Message panel with a single OK-labelled button. The three factories differ only in their icon:
 * primary uses WARNING, secondary INFO and tertiary ERROR. The constructor builds the component at
 * once, so instances come back ready to use.
 */
package calmelio;

import javax.swing.JButton;

public final class StyledButton extends MessagePanel {
    public static QDialogBase createPrimary(final String title,
        final String message, final String detailText) {
        return (new StyledButton(WARNING, title, message,
            detailText));
    }

    public static QDialogBase createSecondary(final String title,
        final String message, final String detailText) {
        return (new StyledButton(INFO, title, message,
            detailText));
    }

    public static QDialogBase createTertiary(final String title,
        final String message, final String detailText) {
        return (new StyledButton(ERROR, title, message,
            detailText));
    }

    private StyledButton(final MessageDialogIcon icon, final String title,
        final String message, final String detailText) {
        super(icon, title, message, detailText);
        createComponent();
    }

    protected final JButton createButton(final ButtonBar v, final MnemonicAssigner jb) {
        // The single button shows the OK label and answers DialogAnswer.cancel.
        return newButton(DialogText.getOkLabel(), 2,
            DialogAnswer.cancel, v, null);
    }
}
