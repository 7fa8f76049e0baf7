/*
 * Provides a word-wrapped commit message editor inside a ContextPopup, with tag completion, a
 * check for unsupported characters and a history of earlier messages. setTarget() must come before
 * commit(). It stores the ConnectionProvider whose cache supplies both the history, shown as a
 * popup menu, and the initial text. commit() adds the current text back to that cache, bounded by
 * the session's maximum message count.
 */
package calmelio;

import java.awt.Dimension;
import java.awt.Insets;
import java.io.IOException;
import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPopupMenu;
import javax.swing.border.EmptyBorder;

public final class CommitMessagePanel {

    @SuppressWarnings("FieldCanBeLocal")
	private final TextAreaField messageArea;
    private final ContextPopup dialog;
    private ConnectionProvider currentTarget;

    /**
     * Returns a LogMessageFactory over the given target; no panel instance is involved.
     */
    public static SetFilterFactory adapt(final ConnectionProvider target)
    {
        return new LogMessageFactory(target);
    }

    public CommitMessagePanel(final String prefix, final CompletionProvider tagsProvider) {
        messageArea = TextAreaField.create(prefix);
        messageArea.setLineWrap(true);
        messageArea.setWrapStyleWord(true);
        dialog = new ContextPopup(messageArea, false);
        ComponentUtils.setFixedSize(dialog.getHelpComponent(), new Dimension(300, 120));
        final Insets textInsets = messageArea.getTextComponent().getInsets();
        final Insets wrapperInsets = messageArea.getComponent().getInsets();
        // The popup's top and bottom padding equals the text component's insets plus its
        // wrapper's, with no side padding, matching the vertical space around the text.
        dialog.getComponent().setBorder(new EmptyBorder(
                textInsets.top + wrapperInsets.top, 0,
                textInsets.bottom + wrapperInsets.bottom, 0));
        TagAutoCompletion.install(messageArea.getTextComponent(), tagsProvider);
    }

    public final String getMessage() {
        return messageArea.getText();
    }

    public final void setMessage(final String message) {
        messageArea.setText(message);
    }

    public final LabeledComponentBase getPanel() {
        return dialog;
    }

    public final void setEnabled(final boolean value) {
        // Shows or hides the whole labeled panel rather than toggling editability.
        dialog.setVisible(value);
    }

    public final void validate()
            throws UserInputException {
        // The character check runs first, so a message with unsupported characters fails with that
        // error before the missing-message check.
        checkAscii();
        if (messageArea.getText() == null) {
            throw new UserInputException(dialog,
                    "Please enter the message for the new Change Set.");
        }
    }

    public final void focusMessage() {
        messageArea.focusInput(true);
    }

    /**
     * Writes every char through a Latin1Writer into a discarding stream; a MalformedDataException means
     * some char cannot be encoded. An IOException is only logged, and the message passes.
     */
    public final void checkAscii()
            throws UserInputException {
        final String messageText;
        if ((messageText = messageArea.getText()) == null) {
            return;
        }
        try {
            final StringReader reader = new StringReader(messageText);
            final NullOutputStream tmpOut = new NullOutputStream();
            final Latin1Writer writer = new Latin1Writer(tmpOut);
            int c;
            while ((c = reader.read()) >= 0) {
                writer.write(c);
            }
            return;
        } catch (final MalformedDataException e) {
            throw new UserInputException(messageArea, "Unicode characters are not supported. Please use only ASCII characters.");
        } catch (final IOException e) {
            Preconditions.logError("Exception occurred", e);
            return;
        }
    }

    public final void commit() {
        // Fails when setTarget() has not been called yet.
        Preconditions.requireNonNull(currentTarget);
        final RefreshOptions cache = currentTarget.getCache();
        final CommitMessageSettings settings = currentTarget.getSession();
        cache.addMessage(messageArea.getText(), settings.getMaxMessages());
    }

    public final void setTarget(final ConnectionProvider target) {
        currentTarget = Preconditions.requireNonNull(target);
        final RefreshOptions cache = target.getCache();
        final JPopupMenu popupMenu;
        final List previousMessages = cache.getPreviousLogMessages();
        // With no previous messages the menu stays null and the loop body never runs, so null is
        // handed to setPopupMenu.
        popupMenu = previousMessages.isEmpty() ? null : new JPopupMenu();
        for (final Iterator iterator = previousMessages.iterator(); iterator.hasNext(); ) {
            final String message;
            // Null history entries are skipped rather than becoming menu items.
            if ((message = (String) iterator.next()) == null) {
                continue;
            }
            popupMenu.add(ActionButtonFactory.createMenuItem(new ShortTextItem(message)));
        }

        dialog.setPopupMenu(popupMenu);
        // The text is replaced with the cache's name, discarding whatever was typed.
        messageArea.setText(cache.getName());
    }
}
