package calmelio;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Tracks selections within a list.
 */
public final class EntryListProcessor extends ModelBoundAction {
    /** The filter factory. */
    private final SetFilterFactory filterFactory;

    /** The filter registry. */
    private final FilterRegistry registry;

    /** The context to read preference settings from. */
    private final ResultHandler3 context;

    /** The display for errors. */
    private final ErrorDisplay errorDisplay;

    /** The window controller. */
    private final ChangeSetActions actions;

    /**
     * Constructs a new processor.
     * @param selection the observed selection
     * @param actions the actions to hand the selection to
     * @param registry the filter registry
     * @param filterFactory the filter factory
     * @param context the context to read preference settings from
     * @param errorDisplay the display for errors
     */
    public EntryListProcessor(final SelectionList selection, final ChangeSetActions actions, final FilterRegistry registry,
            final SetFilterFactory filterFactory, final ResultHandler3 context, final ErrorDisplay errorDisplay) {
        // Every field is set before the constructor registers this as a listener on the selection.
        super(selection);

        // initialize members
        this.actions = Preconditions.requireNonNull(actions);
        this.filterFactory = Preconditions.requireNonNull(filterFactory);
        this.registry = Preconditions.requireNonNull(registry);
        this.context = Preconditions.requireNonNull(context);
        this.errorDisplay = Preconditions.requireNonNull(errorDisplay);

        // register to get notified
        selection.addListener(this);
    }

    /**
     * Returns <code>true</code>, if the given list contains an element with status
     * {@link ComparisonStatus#CHANGED}.
     * @param items the list to check
     * @return <code>true</code> or <code>false</code>
     */
    private static boolean anyStatusMatches(final List items) {
        for (final Iterator i = items.iterator(); i.hasNext();) {
            final RecompareState stateMap2 = (RecompareState) i.next();
            // Identity comparison. The first CHANGED item ends the scan.
            if (stateMap2.getStatus() == ComparisonStatus.CHANGED) {
                return true;
            }
        }

        return false;
    }

    /** {@inheritDoc}. */
    protected final void performOn(final Observable observable) {
        final SelectionList selection = (SelectionList) observable;
        final List items = selection.getItems();

        // map selections to wrapped files
        final Set tmp = new HashSet(items.size());
        for (final Iterator i = items.iterator(); i.hasNext();) {
            final RecompareState stateMap = (RecompareState) i.next();
            final ValueSource wrap = (ValueSource) stateMap.getComparison();
            final Object entry = wrap.getValue();
            // Items whose wrapped value is null are dropped, and equal values collapse in the set.
            if (entry != null) {
                tmp.add(entry);
            }
        }

        // tmp is always a HashSet, which this cast relies on. active below still counts the items
        // dropped above.
        final HashSet nodes = (HashSet) tmp;

        // update active state
        final boolean active = anyStatusMatches(items);

        // hand the selection over to the actions
        this.actions.handleSelection(nodes, this.registry, this.filterFactory, this.context,
                this.errorDisplay, active);
    }

    /** {@inheritDoc}. */
    protected final boolean isAvailable(final Observable observable) {
        final SelectionList list = (SelectionList) observable;
        // Available only while at least one item is selected.
        if (list.getItems().size() > 0) {
            return true;
        } else {
            return false;
        }
    }
}
