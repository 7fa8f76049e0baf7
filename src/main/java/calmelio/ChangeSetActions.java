package calmelio;

import java.awt.event.KeyEvent;
import java.util.List;
import java.util.Set;

import javax.swing.KeyStroke;

/**
 * Actions on change sets.
 */
public final class ChangeSetActions {
    public static final KeyStroke defaultKeyStroke =
            KeyStroke.getKeyStroke(
                    PlatformInfo.isMacOs()
                            ? KeyEvent.VK_G
                            : KeyEvent.VK_H,
                    Accelerators.modifierMask);

    private final NoArgAction refresher;

    /**
     * Creates a new instance.
     *
     * @param refresher an action to refresh the list of change sets
     */
    public ChangeSetActions(NoArgAction refresher) {
        this.refresher = Preconditions.requireNonNull(refresher);
    }

    /**
     * Shows the properties of the given change set and applies the entered values.
     *
     * @param items the change set to edit
     * @param filterRegistry a filter registry to operate on
     * @param setFilterFactory a filter factory to create a filter with
     * @param context the context to run the operation in
     * @param errorDisplay the UI errordisplay
     */
    public void createChange(MessageHolder items,
            FilterRegistry filterRegistry, SetFilterFactory setFilterFactory,
            ResultHandler3 context, ErrorDisplay errorDisplay) {
        CommitMessagePanel filter = setFilterFactory.createFilter(items.getItems());
        ChangeSetPropertiesPanel panel = new ChangeSetPropertiesPanel(items, filter, errorDisplay);
        if (!UiResources.isTaskSucceeded(panel, context)) {
            return;
        }
        items.setModified(panel.isDeleteWhenEmpty());
        items.setLocked(panel.isCommittableOnly());

        String newName = panel.getName3();
        filterRegistry.rename(items, newName);
        refresher.execute();
    }

    /**
     * Sets the position of the given change set to the given position.
     *
     * @param changeSet the change set to alter
     * @param filterRegistry the filter registry the item belongs to
     * @param index the index to set to
     */
    public void setPosition(MessageHolder changeSet,
            FilterRegistry filterRegistry, int index) {
        filterRegistry.moveItem(changeSet, index);
        refresher.execute();
    }

    /**
     * Moves a selection of items to an existing or a new change set.
     *
     * @param items the items to move
     * @param filterRegistry a filter registry to operate on
     * @param setFilterFactory a filter factory to create a filter with
     * @param context the context to run the operation in
     * @param errorDisplay the UI errordisplay
     */
    public void handleSelection(Set items,
            FilterRegistry filterRegistry, SetFilterFactory setFilterFactory,
            ResultHandler3 context, ErrorDisplay errorDisplay, boolean enableDelete) {
        Preconditions.check(items.size() > 0, "");

        Preconditions.requireNonNull(filterRegistry);
        Preconditions.requireNonNull(setFilterFactory);
        Preconditions.requireNonNull(context);
        Preconditions.requireNonNull(errorDisplay);

        List changeSets = filterRegistry.getItemsExcept(items);
        MessageHolder selectedChangeSet = filterRegistry.getSelected();
        if (selectedChangeSet != null && !changeSets.contains(selectedChangeSet)) {
            selectedChangeSet = null;
        }
        CommitMessagePanel filter = setFilterFactory.createFilter(items);
        ChangeSetMovePanel panel = new ChangeSetMovePanel(changeSets, selectedChangeSet, filter, errorDisplay, enableDelete);
        if (!UiResources.isTaskSucceeded(panel, context)) {
            return;
        }
        ItemConverter changeSetSelection = panel.getConverter();

        if (changeSetSelection != null) {
            applyResult(changeSetSelection, items, filterRegistry);
            return;
        }

        Preconditions.check(items.size() > 0, "");

        Preconditions.requireNonNull(filterRegistry);
        applyAndRefresh(filterRegistry, items, null, refresher);
    }

    /**
     * Moves the given items to the given target set.
     *
     * @param converter the converter to apply
     * @param items the items to move
     * @param filterRegistry the filter registry to work on
     */
    public void applyResult(ItemConverter converter, Set items, FilterRegistry filterRegistry) {
        Preconditions.requireNonNull(converter);

        Preconditions.check(items.size() > 0, "");

        Preconditions.requireNonNull(filterRegistry);
        applyAndRefresh(filterRegistry, items, converter.convert(filterRegistry), refresher);
    }
    /**
     * Deletes the given change set, first asking the user whether to do this.
     *
     * @param changeSet the change set to delete
     * @param filterRegistry the filter registry
     * @param context the context to run the operation in
     */
    public void deleteChangeSet(MessageHolder changeSet, FilterRegistry filterRegistry, ResultHandler3 context) {
        if (!UiResources.runTask(
                "Delete",
                "Do you want to delete this change set?",
                "This will not delete the files associated with the change set.",
                "Delete",
                false,
                context)) {
            return;
        }

        filterRegistry.removeItem(changeSet);
        refresher.execute();
    }

    /**
     * Select the given items.
     *
     * @param items the items to select
     * @param target the target filter registry
     * @param refresher an action to refresh the item list
     */
    private static void applyAndRefresh(
            FilterRegistry target,
            Set items,
            MessageHolder selectItem,
            NoArgAction refresher) {
        target.select(items, selectItem, true);
        refresher.execute();
    }
}
