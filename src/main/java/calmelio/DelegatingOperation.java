/*
 * Base task built around one ChoiceOption: performAction fills it from the request and window,
 * doWork validates it, and getLabel returns its current value. Errors are shown through an
 * ErrorDisplay that wraps the parent.
 */
package calmelio;

abstract class DelegatingOperation extends ErrorReportingTask {
    protected final ChoiceOption model;

    protected DelegatingOperation(String title, String label, BranchTagFilter filter, ResultHandler3 parent) {
        super(new ErrorDisplay(parent));
        setName(title);
        Preconditions.requireNonNull(filter);
        Preconditions.requireNonNull(parent);
        model = new ChoiceOption(label, filter, parent);
    }

    public void doWork() throws UserInputException {
        model.validate();
    }

    public void performAction(ChangeContext context, MainWindow window) {
        model.loadFromRequest(context, window);
    }

    public final String getLabel() {
        return model.getValue();
    }
}
