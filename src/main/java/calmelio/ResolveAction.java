/*
 * Action bound to a SelectionList that works on a single selected RecompareState. It reads the
 * value of the record's comparison, looks up the matching MessageHolder in the filter registry,
 * and hands it to ChangeSetActions.createChange together with the registry, filter factory,
 * context and error display. All collaborators are checked non-null on construction.
 */
package calmelio;

/**
 * Action that looks up the item for the selected entry's comparison value and
 * passes it to the change set actions.
 */
public final class ResolveAction extends ModelBoundAction
{
    private final ChangeSetActions actions;
    private final FilterRegistry filterRegistry;
    private final SetFilterFactory filterFactory;
    private final ResultHandler3 context;
    private final ErrorDisplay errorDisplay;

    public ResolveAction(SelectionList selectionModel, ChangeSetActions actions, FilterRegistry filterRegistry,
                         SetFilterFactory filterFactory, ResultHandler3 context, ErrorDisplay errorDisplay)
    {
        super(selectionModel);

        this.actions = Preconditions.requireNonNull(actions);
        this.filterRegistry = Preconditions.requireNonNull(filterRegistry);
        this.filterFactory = Preconditions.requireNonNull(filterFactory);
        this.context = Preconditions.requireNonNull(context);
        this.errorDisplay = Preconditions.requireNonNull(errorDisplay);
        selectionModel.register(this);
    }

    protected void performOn(Observable model)
    {
        final SelectionList selectionModel = (SelectionList)model;

        // performOn repeats the isAvailable checks with requireNonNull, so a missing record or
        // comparison value throws instead of returning.
        final RecompareState record = Preconditions.requireNonNull(selectionModel.getSingleItem());
        // The comparison must be a ValueSource. Any other type fails the cast, both here and in
        // isAvailable.
        final ValueSource comp = (ValueSource)record.getComparison();
        final Object filterObj = Preconditions.requireNonNull(comp.getValue());
        final MessageHolder message = filterRegistry.findItem(filterObj);

        actions.createChange(message, filterRegistry, filterFactory, context, errorDisplay);
    }

    /**
     * Each step returns false at its first gap: no single item, a null comparison value, or no
     * registry item for that value.
     */
    protected boolean isAvailable(Observable model)
    {
        final RecompareState record = ((SelectionList)model).getSingleItem();
        if (record == null) return false;

        final ValueSource comp = (ValueSource)record.getComparison();
        final Object filterObj = comp.getValue();
        if (filterObj == null) return false;

        final MessageHolder message = filterRegistry.findItem(filterObj);
        return message != null;
    }
}
