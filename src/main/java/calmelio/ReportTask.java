package calmelio;

import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * An action that reports changes since a date or a tag.
 */
public final class ReportTask extends SelectionDependentAction
    implements BooleanCallback
{
    /**
     * The main project window.
     */
    private final MainWindow project;
    /**
     * The filter for a single selected node.
     */
    private final FilterFlags ruleSet;
    /**
     * The report settings dialog.
     */
    private DateRangePanel reporter;
    /**
     * Flag indicating if the action is currently disabled.
     */
    private boolean paused;

    /**
     * Creates a new action.
     *
     * @param project The main tool window.
     * @param cache The meta-data cache to disable the action while
     *            running.
     */
    public ReportTask(MainWindow project, BackgroundTaskQueue cache)
    {
        // The action registers with the cache, whose accept(boolean) callbacks pause and resume
        // it.
        Preconditions.requireNonNull(cache);
        this.project = Preconditions.requireNonNull(project);
        cache.addListener(this);
        ruleSet = new FilterFlags();
        ruleSet.allowAllTypes();
        ruleSet.allowK();
        ruleSet.allowL();
        ruleSet.allowD();
        ruleSet.allowH();
        ruleSet.allowA();
        ruleSet.allowC();
        ruleSet.allowB();
        ruleSet.allowF();
        ruleSet.allowG();
        ruleSet.allowE();
    }

    @Override
    protected boolean isSelectable(final TreeTableSelectionHandler wz,
        final ChangeContext context)
    {
        // The action is enabled only when not paused. A single selection must pass ruleSet;
        // otherwise a secondary selection must exist and be refreshable.
        if (context == null)
        {
            return false;
        }
        if (paused)
        {
            return false;
        }
        if (context.isSingleSelected())
        {
            // A single selection must pass the node filter.
            return ruleSet.accept(context.getSelection());
        }
        if (context.hasSecondary())
        {
            return context.isRefreshable();
        }
        return false;
    }

    @Override
    public void accept(final boolean paused)
    {
        // Only a real change of the pause state triggers updateEnabled.
        if (this.paused == paused)
        {
            return;
        }
        this.paused = paused;
        updateEnabled();
    }

    @Override
    protected void applySelection(final TreeTableSelectionHandler wz,
        final ChangeContext rq)
    {
        // The dialog is created once and reused; restore reloads it for each invocation.
        if (reporter == null)
        {
            reporter = new DateRangePanel(project.getPreferencesStore());
        }
        final ExpirySettings prefs = rq.getOwner().getPreferences().getActionSettings()
            .getTransactionSettings();
        reporter.restore(rq, prefs, project);
        // A cancelled dialog returns here without saving any settings.
        if (!UiResources.isTaskSucceeded(reporter,
            project.getPreferencesStore()))
        {
            return;
        }
        // Settings are saved only after the dialog succeeded.
        reporter.save(prefs);
        final Date endDate = reporter.getSinceDate();
        final String endTag = reporter.getSinceTag();
        final RefreshMode refreshMode = prefs.getRefresh();
        final WorkingDirectoryNode folder = rq.getParentNode();
        final WorkingDirectoryNode root = TreeUtils.findRoot(folder);
        final TransactionFilter rowFilter;
        // Filter by selection if at least one is selected.
        // Otherwise restrict to the selected folder.
        final Set set = rq.getItems();
        if (set.size() > 0)
        {
            rowFilter = RowFilter.create(RootFileSelection.groupByRoot(set, true));
        }
        else
        {
            rowFilter = new PathPrefixFilter(
                RootFileSelection.collectFiles(folder, true, true, true));
        }
        // Files are collected from the whole root; rowFilter then narrows them to the selection or
        // the selected folder.
        final List list = RootFileSelection.collectFiles(root, true, true, true);
        final ListenerRegistry vf = project.createDialogFactory();
        final FileTreeView um = rq.getListener().getFileTree();
        final ChangeReportTreeBuilder treeBuilder = new ChangeReportTreeBuilder(root);
        final TransactionLister transactionLister;
        // Report since the date if one is set, otherwise since the tag.
        if (endDate != null)
        {
            transactionLister = new ModifiedSinceFilter(list, endDate,
                rowFilter, treeBuilder, um, refreshMode, project, vf);
        }
        else
        {
            // Without a since date the dialog must have supplied a tag, or the precondition fails.
            Preconditions.requireNonNull(endTag);
            transactionLister = new SinceTagFilter(list, endTag, rowFilter,
                treeBuilder, um, refreshMode, project, vf);
        }
        vf.removeListener(transactionLister);
    }
}
