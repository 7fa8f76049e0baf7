/*
 * Filters the rows of a FileTable by the text of a search field, optionally as a regular
 * expression, and keeps the user's selection across each reload. refreshView and onSearchChanged
 * trigger a delay timer bound to this controller. reload builds a matcher from the text and regex
 * option, asks the EntryResolver for matching rows, hands them to the RowSource and restores the
 * remembered selection. The popup menu lists the phrases of the current FindObjectSettings, and
 * registered ValueHandlers are told when settings change or menus are refreshed.
 */
package calmelio;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.ListSelectionModel;

/**
 * Controller for filtering an arbitrary table.
 */
public final class TreeViewController {
    /**
     * Creates a new controller.
     *
     * @param resolver   resolves the rows matching the filter
     * @param rowSource source of rows
     * @param searchField passed to the search field
     * @return the new controller
     */
    public static TreeViewController create(EntryResolver resolver,
                                            RowSource rowSource, String searchField) {
        // The mode is set before the controller exists, so reload takes its multi-selection branch
        // unless the mode is changed later.
        rowSource.getTable().getSelectionModel().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        return new TreeViewController(resolver, rowSource, searchField);
    }

    private TreeViewController(EntryResolver resolver, RowSource rowSource, String searchField) {

        Preconditions.requireNonNull(resolver);
        Preconditions.requireNonNull(rowSource);
        Preconditions.requireNonNull(rowSource.getTable());
        Preconditions.requireNonNull((Object) searchField);

        this.resolver = resolver;
        this.rowSource = rowSource;
        refreshTimer = new FilterReloadTimer(this, 200, true);
        menuHandlers = new ArrayList();
        {
            this.searchField = new SearchField(searchField);
            this.searchField.setChangeListener(new ModelChangeListener(this));
            this.searchField.addKeyListener(new ScrollKeyAdapter(this));
        }

        // The search field must exist by here because the add-phrase action and buildPopupMenu
        // both use it.
        addPhraseAction = new AddPhraseAction(this, this.searchField);
        {
            keyBinding = new RemovePhraseAction(this);
        }

        regexOption = new RegexToggleOption(this);
        // regexOption is created first because buildPopupMenu always adds it; with settings still
        // null, the first menu holds only the regex option.
        buildPopupMenu();

        this.rowSource.getTable().getSelectionModel().addListSelectionListener(new SelectionStoringListener(this));

        // refreshAction is created last, and updateEnabledState dereferences it, so nothing
        // earlier in the constructor may reload or change the enabled state.
        refreshAction = new FocusFilterAction(this);
    }

    /**
     * Returns current filter expression.
     * @return the expression
     */
    public final String getText() {
        return searchField.getText();
    }

    /**
     * Sets the filter expression;
     *
     * @param expression the new expression
     */
    public final void setText(String expression) {
        searchField.setText(expression);
    }

    /**
     * Enables or disables the table and any input fields.
     *
     * @param enabled true if the controller should enable its settings
     */
    public final void setEnabled(boolean enabled) {
        // Returning early when nothing changes skips a redundant update of the field, the table
        // and the refresh action.
        if (this.enabled == enabled)
            return;
        this.enabled = enabled;
        updateEnabledState();
    }

    /**
     * Sets the search field to 20 columns; the argument is not used.
     * @param columns ignored
     */
    public final void setColumns(int columns) {
        searchField.setColumns(20);
    }

    public final FindObjectSettings getSettings() {
        return settings;
    }

    public final JComponent getComponent() {
        return searchField.getComponent();
    }

    /**
     * Sets the settings, clears the filter and rebuilds the popup menu.
     * @param parameter configuration to use
     */
    public final void setSettings(FindObjectSettings parameter) {
        settings = parameter;
        // The text is cleared and the menu rebuilt with the new phrases before handlers are
        // notified, so the handlers see the finished menu.
        searchField.setText("");
        buildPopupMenu();
        notifyHandlers();
    }

    /**
     * Adds a new listener to this table.
     *
     * @param listener the listener to add
     */
    public final void addListener(ViewChangeListener listener) {
        listeners.addListener(listener);
    }

    public final void onSearchChanged() {
        searchField.requestFocus();
        // If the field holds text, it is cleared and a delayed reload follows; if getText already
        // returns null, the rows are reloaded at once.
        if (searchField.getText() != null) {
            searchField.setText(null);
            refreshTimer.trigger();
        } else {
            reload();
        }
    }

    /**
     * Reloads all rows in this table.
     */
    public final void reload() {

        final FileTable table = rowSource.getTable();

        // A single-selection table restores one object and its scroll position; otherwise every
        // previously selected object still present is selected again.
        if (table.getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION) {

            final Object value = this.listeners.getValue();
            // While reloading is true, storeSelection does nothing, so the selection changes this
            // reload causes cannot overwrite the values read just before.
            this.reloading = true;
            try {
                final IconFactory matcher = this.createMatcher();
                final List rows = this.resolver.resolve(matcher);
                this.rowSource.setRows(rows);
                final Rectangle visibleRect = table.getVisibleRect();
                table.getSelectionModel().clearSelection();
                this.updateEnabledState();
                // Returning here still runs the finally block, which resets the flag and stores
                // the now empty selection.
                if (rows.isEmpty())
                    return;
                // If the table can still contain the old visible rectangle, the view scrolls back
                // to it and no row is selected. Otherwise the old object is selected if it is
                // still present, or else the first row.
                if (visibleRect != null && table.getSize().width >= visibleRect.getMaxX() &&
                    table.getSize().height >= visibleRect.getMaxY()) {
                    table.scrollRectToVisible(visibleRect);
                } else {
                    if (value != null && rows.contains(value)) {
                        TableSelections.selectObjectAndScroll(table, value);
                    } else {
                        table.getSelectionModel().setSelectionInterval(0, 0);
                        final Rectangle newRect = table.getCellRect(0, 0, true);
                        // Growing the first cell's rectangle by 30 pixels above and below keeps
                        // some margin around it when it is scrolled into view.
                        newRect.grow(0, 30);
                        table.scrollRectToVisible(newRect);
                    }
                }
            } finally {
                this.reloading = false;
                // Storing after the flag is reset records the selection the reload ended with.
                this.storeSelection();
            }
        } else {

            final List toSelect = new ArrayList(this.listeners.getValues());
            this.reloading = true;
            try {
                final IconFactory matcher = this.createMatcher();
                final List rows = this.resolver.resolve(matcher);
                this.rowSource.setRows(rows);
                table.getSelectionModel().clearSelection();
                this.updateEnabledState();
                if (rows.isEmpty())
                    return;
                // retainAll keeps only objects that are still among the new rows; for example, a
                // previous selection {a, b} with rows [b, c] selects only b.
                toSelect.retainAll(rows);
                TableSelections.selectObjects(table, toSelect);
            } finally {
                this.reloading = false;
                this.storeSelection();
            }
        }
    }

    public final JComponent getPanel() {
        return searchField.getPanel();
    }

    final void addHandler(ValueHandler handler) {
        menuHandlers.add(handler);
    }

    final void refreshMenus() {
        buildPopupMenu();
        notifyHandlers();
    }

    public final SmartAction getRefreshAction() {
        return refreshAction;
    }

    final FileTable getTable() {
        return rowSource.getTable();
    }

    /**
     * Reloads once the text has stopped changing for a moment.
     */
    static void refreshView(TreeViewController controller) {
        controller.refreshTimer.trigger();
    }

    private IconFactory createMatcher() {
        String filter = searchField.getText();
        final boolean doRegEx = regexOption.isSelected2();
        return new PatternMatcherFactory(filter, doRegEx);
    }

    private void updateEnabledState() {
        searchField.setEnabledState(enabled);
        // The table stays disabled while it has no rows, even when the controller is enabled; for
        // example, enabled true with 0 rows gives a disabled table.
        rowSource.getTable().setEnabled(enabled && rowSource.getRowCount() > 0);
        refreshAction.setEnabled(enabled);
    }

    final void storeSelection() {
        // Skipped during a reload; reload calls this again from its finally block once the flag is
        // cleared.
        if (reloading)
            return;
        {
            listeners.setItems(TableSelections.getSelectedObjects(rowSource.getTable()));
        }
    }

    private void buildPopupMenu() {
        final ActionMenuBuilder builder = new ActionMenuBuilder("", false);
        // Predefined phrases appear only while settings are set, and each becomes a NamedAction
        // bound to this controller.
        if (settings != null) {
            List predefinedPhrases = settings.getPatterns();
            {
                for (Iterator iterator = predefinedPhrases.iterator(); iterator.hasNext(); ) {
                    final Object element = iterator.next();
                    final String searchPhrase = (String) element;
                    builder.addCommand(new NamedAction(this, searchPhrase));
                }
            }
        }
        builder.updateSeparatorState();
        builder.addCommand(regexOption);
        // The add-phrase and remove-phrase actions are added only when settings exist.
        if (settings != null) {
            builder.updateSeparatorState();
            builder.addCommand(addPhraseAction);
            builder.addCommand(keyBinding);
        }
        {
            final SearchField searchField = this.searchField;
            final JPopupMenu theMenu = builder.getMenu().getPopupMenu();
            searchField.setPopupMenu(theMenu);
        }
    }

    final void notifyHandlers() {
        // Handlers run in the order addHandler added them, and each receives this controller.
        for (Iterator iterator = menuHandlers.iterator(); iterator.hasNext(); ) {
            Object element = iterator.next();
            final ValueHandler handler = (ValueHandler) element;
            handler.handle(this);
        }
    }

    private final RowSource rowSource;

    private final RegexToggleOption regexOption;
    private final SearchField searchField;
    private final DelayTimer refreshTimer;
    private boolean reloading;
    private final AddPhraseAction addPhraseAction;
    private final RemovePhraseAction keyBinding;
    private final SmartAction refreshAction;
    private final EntryResolver resolver;
    /**
     * Null until setSettings is called; until then the popup menu omits the phrases and the phrase
     * actions.
     */
    private FindObjectSettings settings;
    private boolean enabled = true;
    /**
     * Holds the selected objects remembered between reloads; storeSelection writes them and reload
     * reads them.
     */
    private final ListHolder listeners = new ListHolder();
    private final List menuHandlers;

}
