package calmelio;

import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/**
 * Base of the commit dialogs: the log message with its history, and the options every commit
 * offers (tag the committed files, reset unchanged files, refresh editors and the remote state).
 * The subclass lays out the standard and the advanced tab.
 */
abstract class AbstractCommitDialog extends ErrorReportingTask {

    protected final CommitMessagePanel logMessage = new CommitMessagePanel("Message", null);

    private final CheckBoxField tagBox = new CheckBoxField("Tag committed files with");
    private final ChoiceOption tagField;
    private final CheckBoxField resetUnchangedBox = new CheckBoxField("Reset unchanged, touched files");
    private final CheckBoxField refreshEditorsBox = new CheckBoxField("Refresh editors");
    private final CheckBoxField refreshRemoteBox = new CheckBoxField("Refresh remote state");
    private final JTabbedPane tabs = new JTabbedPane();
    private ConnectionProvider messages;

    protected AbstractCommitDialog(ResultHandler3 handler) {
        super(new ErrorDisplay(handler));
        tagField = new ChoiceOption("", BranchTagFilter.TAGS_ONLY, handler);
        tagField.setVisible(false);
        tagBox.addListener(new FieldChangeListener() {
            public void handle(VisibleComponent source) {
                tagField.setVisible(tagBox.isSelected());
            }
        });
    }

    protected abstract JComponent createStandardPanel();

    protected abstract JComponent createAdvancedPanel(CheckBoxField tag, ChoiceOption tagName, CheckBoxField resetUnchanged,
                                                      CheckBoxField refreshEditors, CheckBoxField refreshRemote);

    protected final JComponent createContent() {
        tabs.addTab("Standard Options", createStandardPanel());
        tabs.addTab("Advanced Options", createAdvancedPanel(tagBox, tagField, resetUnchangedBox, refreshEditorsBox, refreshRemoteBox));
        return tabs;
    }

    /**
     * Prepares the dialog for a commit of the given files: a given message replaces the one shown,
     * and the earlier messages of the window's repository are offered.
     */
    public final void initialize(Object files, String message, MainWindow window, Collection nodes) {
        messages = window.getEventHandler().getRepository();
        // setTarget puts the last message back into the field, so the given one comes after it.
        logMessage.setTarget(messages);
        if (message != null) {
            logMessage.setMessage(message);
        }
        tabs.setSelectedIndex(0);
    }

    /**
     * With the reminder on, an empty message is refused; a chosen tag must be a valid name. The
     * message joins the history.
     */
    public final void doWork() throws UserInputException {
        logMessage.checkAscii();
        final String message = logMessage.getMessage();
        if (messages != null && messages.getSession().isRemindEnabled() && (message == null || message.trim().length() == 0)) {
            logMessage.focusMessage();
            throw new UserInputException(logMessage.getPanel(), "Please enter a commit message.");
        }
        if (tagBox.isSelected()) {
            tagField.validate();
        }
        if (messages != null) {
            logMessage.commit();
        }
    }

    /** Writes the message into the commit command. */
    protected void addDisplayFields(CommitCommand command) {
        command.setMessage(logMessage.getMessage());
    }

    /** The tag for the committed files, or null for none. */
    public final String getCommitTag() {
        return tagBox.isSelected() ? tagField.getValue() : null;
    }

    public final boolean isResetUnchanged() {
        return resetUnchangedBox.isSelected();
    }

    public final boolean isRefreshEditors() {
        return refreshEditorsBox.isSelected();
    }

    public final boolean isRefreshRemote() {
        return refreshRemoteBox.isSelected();
    }
}
