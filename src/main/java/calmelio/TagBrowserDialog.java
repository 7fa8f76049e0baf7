package calmelio;

import javax.swing.JComponent;

/**
 * Implements the tag browsing dialog which allows the
 * user to select one of a defined set of tags.
 */
final class TagBrowserDialog extends ErrorReportingTask implements AvEventHandler {

    // the tree of tags
    private final TagTreePanel tagTree;

    // the application callback
    private final JobLauncher callback;

    // the context
    private final ResultHandler3 context;

    // the tag selected in the dialog
    private SignedName tags;

    /**
     * Constructs the tag browser.
     *
     * @param   filter          the filter passed to the tag tree
     */
    public TagBrowserDialog(final JobLauncher callback, final BranchTagFilter filter, final ResultHandler3 context) {
        super(new ErrorDisplay(context));

        // assertions
        Preconditions.requireNonNull(filter);

        // initialize fields
        this.callback = Preconditions.requireNonNull(callback);
        this.context = Preconditions.requireNonNull(context);

        // create tag tree
        this.tagTree = new TagTreePanel(callback, context);
        // The OK button is handed over before the tree receives its begin and end events.
        this.tagTree.setOkButton(this.createPrimaryButton());
        // fireBegin and fireEnd receive the same filter, in this order.
        this.tagTree.fireBegin(filter);
        this.tagTree.fireEnd(filter);

        this.createPrimaryButton().setName("Select");
        this.setName("Tag Browser");
    }


    // ErrorReportingTask method
    protected final void doWork() throws UserInputException {
        // get selected tag
        this.tags = this.tagTree.getResult();

        // check whether anything has been selected
        Preconditions.requireNonNull(this.tags);
    }


    // AvEventHandler method
    public final void handle(final Revision event) {
        // Events are forwarded to the tag tree unchanged.
        this.tagTree.fireEvent(event);
    }


    /**
     * Builds the panel used by the dialog.
     *
     * @return  the newly built panel
     */
    protected final JComponent createContent() {
        return this.tagTree.buildPanel();
    }


    // ErrorReportingTask method
    protected final void onDispose() {
        super.onDispose();

        // The callback runs after the base class disposal, with this dialog, its context and true.
        this.callback.execute(this, this.context, true);
    }


    /**
     * Returns the tag selected by the user, or
     * null if canceled.
     *
     * @return  the tag selected by the user
     */
    public final SignedName getTags() {
        // Stays null until doWork() has run, and may still be null if the check there failed.
        return this.tags;
    }
}
