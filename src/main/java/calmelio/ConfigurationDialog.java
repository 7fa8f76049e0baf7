package calmelio;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JMenuBar;

/**
 * A dialog page that compares two items side by side.
 *
 */
abstract class ConfigurationDialog extends DialogPage implements Refreshable, Activatable {
    /** The compare editor settings. */
    private final CompareEditorSettings repositoryAccess;

    /** The view state. */
    private final ConnectionInfo viewState;

    /** The application model. */
    private final AppModel appContext;

    /** The background colors used in the comparisons. */
    private final ChangeBackgroundSettings cache;

    /** The left file. */
    private final ContextSource leftItem;

    /** The right file. */
    private final ContextSource rightItem;

    /** The title to use. */
    private final String titleText;

    /** The help text. */
    private final String helpText;

    /** Tracks the displayed comparisons. */
    private final CompareStatusBar historyTracker;

    /** The actions of the dialog. */
    private CompareActionSet contentView;

    /** The panel that displays the left and right side. */
    private final MergePanel comparisonView;

    /**
     * Creates a new dialog.
     *
     * @param leftItem The item to be used for the left entry.
     * @param rightItem The item to be used for the right entry.
     * @param text The title of the dialog; will be prefixed with a star if dialog becomes active.
     * @param helpText The help text.
     * @param repositoryAccess The compare editor settings; they are copied.
     * @param window The window to which to bind the object.
     */
    protected ConfigurationDialog(final ContextSource leftItem, ContextSource rightItem, final String text, final String helpText, final CompareEditorSettings repositoryAccess,
                                   final MainWindow window)
    {
        this.historyTracker = new CompareStatusBar();
        this.leftItem = leftItem;
        this.rightItem = rightItem;
        this.titleText = text;
        this.helpText = helpText;
        this.appContext = window.getApplication();
        // Work on a copy, so changes made in this dialog do not affect the caller's settings
        // object.
        this.repositoryAccess = CompareEditorSettings.copy(repositoryAccess);

        final TextSettings settings;

        settings = appContext.getPreferences().getGlobalTextComponent();
        this.cache = settings.getColorSettings();
        // Both labels show the item names. The same action settings are passed twice.
        this.comparisonView = new MergePanel(new TooltipTextLabel(leftItem.getName()),
                                               new TooltipTextLabel(rightItem.getName()),
                                               this.repositoryAccess, settings.getFontSettings(),
                                               this.cache, settings.getActionSettings(),
                                               settings.getActionSettings());
        this.viewState = new ConnectionInfo(settings);
    }

    protected abstract SmartAction createAction();

    protected abstract void configure(ContextSource source1, ContextSource source2);

    protected abstract boolean canProceed();

    public final void setActive(final boolean active) {
        // Before a model is attached, this does nothing.
        if (!hasModel()) {
            return;
        }

        final BaseFrame frame = getModel();

        updateTitle(active, frame);
    }

    protected final JComponent createContent() {
        // Creates the primary components
        final Dimension size = new Dimension(300, 400);
        // Both editors get a preferred size of 300 x 400.
        comparisonView.getLeftEditor().setPreferredSize(size);
        comparisonView.getRightEditor().setPreferredSize(size);

        final FormBuilder builder;

        builder = new FormBuilder();
        builder.addColumnStretchOnResize(0, null);
        builder.addRowStretchOnResize(0);
        builder.addSmallGapRow();
        builder.addRow(0, null);
        builder.add(comparisonView.getContentPanel(), 0, 0);
        // Row 1 is the gap, so the history component goes on row 2.
        builder.add(historyTracker.getComponent(), 2, 0);

        return builder.getContainer();
    }

        public final JComponent createButtons() {
        // contentView is assigned only in reload, so this and createMenuBar require reload to have
        // run.
        return contentView.createToolbar();
    }

    protected final JMenuBar createMenuBar() {
        return contentView.createMenuBar(getModel());
    }

        public final MergePanel comparisonView() {
        return comparisonView;
        }

        public final boolean canClose(final boolean flag) {
        // If canProceed is false, closing is refused before the superclass is asked.
        if (!canProceed()) {
            return false;
        }
        return super.canClose(flag);
    }

    public final void refreshSelection() {
        // configure is skipped while canProceed is false.
        if (!canProceed()) {
            return;
        }

        configure(leftItem, rightItem);
    }

    public final void update() {
        comparisonView.refresh();
    }

    protected final void deactivate() {
        super.deactivate();

        // This reverses reload: the listener is removed and the actions are uninstalled.
        appContext.removeListener(this);
        contentView.unregister();
    }

    protected final void reload() {
        // Creates the window title
        final BaseFrame frame;

        frame = getModel();
        updateTitle(false, frame);

        // Creates the menu and actions
        MenuHelpListener.install(frame, historyTracker);
        // The action set is created before super.reload and installed only after it.
        this.contentView = new CompareActionSet(getDisplayer(), this.repositoryAccess, cache, this, leftItem, rightItem, helpText, appContext.getBranchIndex().getCompare(), appContext.getConfiguration(), frame, createAction(), viewState);
        super.reload();
        this.contentView.register();
        appContext.addListener(this);
        // configure runs last, after the listener is registered.
        configure(leftItem, rightItem);
    }

    private void updateTitle(final boolean active, final BaseFrame frame) {
        // The active title is prefixed with '*', so "Compare" becomes "*Compare".
        frame.setTitle(active ? '*' + titleText : titleText);
        frame.setModified(active);
    }

    protected final void updateSelection(final boolean leftExists, final boolean rightExists, final DiffOptions versions, final MergePanel comparisonView) {
        final MergeView comparison;

        comparison = new MergeView(leftExists, rightExists, versions.isLeftEnabled(), versions.isRightEnabled(), cache);
        comparison.setContents(versions.getLeftLines(), versions.getRightLines());
        // Every comparison is recorded in the history before it is shown. setActive(false) then
        // removes the star from the title.
        historyTracker.addEntry(comparisonView, comparison);
        setActive(false);

        comparisonView.setMergeState(comparison);
    }
}
