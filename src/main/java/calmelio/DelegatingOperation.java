package calmelio;

abstract class DelegatingOperation extends ErrorReportingTask {
    protected final ChoiceOption option;

    /**
     * Filter and parent must be non-null; the option is built from the label, the filter and the
     * parent.
     */
    protected DelegatingOperation(String title, String label, BranchTagFilter filter, ResultHandler3 parent) {
        super(new ErrorDisplay(parent));
        setTitle(title);
        Preconditions.requireNonNull(filter);
        Preconditions.requireNonNull(parent);
        option = new ChoiceOption(label, filter, parent);
    }

    public void doWork() throws UserInputException {
        option.execute();
    }

    protected void loadFromRequest(ChangeContext context, MainWindow window) {
        option.loadFromRequest(context, window);
    }

    public final String getLabel() {
        return option.getLabel();
    }
}
