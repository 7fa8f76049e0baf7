package calmelio;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Runs on the event thread once the three documents of a conflict-solver view are set, and again
 * after each edit of the merged (right) document: hands the lines of the merged document to the
 * listener, which finds the conflict blocks in them, then compares the left and the middle
 * document each with the merged one, and with Compare with Base each also with the base (the
 * conflict file as it was loaded), and hands the results to its worker, which builds the blocks
 * of the three panes from them and then runs the follow-up task (the initial focus).
 */
final class RefreshController implements Runnable, DocumentListener
{
    private static final Logger2 log = ProviderRegistry.lookup("sc.merge.update");

    private final DiffPaneSet panes;
    private final ListListener listener;
    private final MergeSettings settings;
    private final Runnable followUp;
    private final SnapshotUpdater worker;
    private final DelayedExecutor again = new DelayedExecutor(null, 250);
    /** The stamps of the left, middle and right document when they were last compared. */
    private long startTime;
    private long logTime;
    private long statusTime;

    RefreshController(DiffPaneSet panes, ListListener listener, MergeSettings settings, Runnable followUp)
    {
        this.panes = Preconditions.requireNonNull(panes);
        this.listener = Preconditions.requireNonNull(listener);
        this.settings = settings;
        this.followUp = Preconditions.requireNonNull(followUp);
        this.worker = new SnapshotUpdater(panes, settings, followUp);
        panes.getRightDocument().addDocumentListener(this);
    }

    public final void run()
    {
        startTime = panes.getLeftDocument().getModificationStamp();
        logTime = panes.getMiddleDocument().getModificationStamp();
        statusTime = panes.getRightDocument().getModificationStamp();
        final List lines = panes.getRightDocument().getBuffer().getLines();
        if (lines.isEmpty())
        {
            listener.onCleared();
            new OwnerTask(this).run();
            followUp.run();
            return;
        }
        listener.onChanged(lines);
        try
        {
            final QueryResult left = compare(panes.getLeftDocument());
            final QueryResult middle = compare(panes.getMiddleDocument());
            // Without a base, or with Compare with Base off, the third and fourth lists are null.
            final boolean withBase = settings.isCompareWithBase() && panes.getEntries() != null;
            new ListUpdateTask(this, significantChanges(left, panes.getLeftDocument()), significantChanges(middle, panes.getMiddleDocument()),
                withBase ? compareWithBase(panes.getLeftDocument()) : null, withBase ? compareWithBase(panes.getMiddleDocument()) : null,
                left.getAttributes(), middle.getAttributes()).run();
        }
        catch (DiffException e)
        {
            new OwnerTask(this).run();
        }
        catch (ConfigException e)
        {
            log.warn("Comparison failed", e);
            new OwnerTask(this).run();
        }
    }

    /**
     * Compares the document (A side) with the merged document (B side).
     */
    private QueryResult compare(ManagedDocument outer) throws DiffException, ConfigException
    {
        final QueryResult result = new QueryResult();
        new FileMerger(result, outer, panes.getRightDocument(), panes.getRefCounter(), settings.isVisible(),
            settings.getModel().getDiffer(settings.isSelected())).execute();
        return result;
    }

    /**
     * Compares the document (A side) with the base (B side), line ranges only.
     */
    private List compareWithBase(ManagedDocument outer) throws DiffException, ConfigException
    {
        final List lines = new ArrayList();
        for (Iterator i = new EntryList(outer).iterator(); i.hasNext();)
            lines.add(((TextBlockLine) i.next()).computeOffsets());
        final List base = new ArrayList();
        for (Iterator i = panes.getEntries().snapshot().iterator(); i.hasNext();)
            base.add(((TextContent) i.next()).getLabel());
        return new SequenceDiffer(new LineDiffInput(lines, base), settings.isVisible(), new NoOpDiffCheck()).computeMatches();
    }

    private List significantChanges(QueryResult result, ManagedDocument outer)
    {
        return DiffRunner.significantChanges(result.getEntries(), outer, panes.getRightDocument(), settings);
    }

    /**
     * Every edit of the merged document compares again, once the edits have paused.
     */
    public final void insertUpdate(DocumentEvent e)
    {
        again.schedule(this);
    }

    public final void removeUpdate(DocumentEvent e)
    {
        again.schedule(this);
    }

    public final void changedUpdate(DocumentEvent e)
    {
        again.schedule(this);
    }

    static SnapshotUpdater getWorker(RefreshController controller)
    {
        return controller.worker;
    }

    static long getStartTime(RefreshController controller)
    {
        return controller.startTime;
    }

    static long getLogTime(RefreshController controller)
    {
        return controller.logTime;
    }

    static long getStatusTime(RefreshController controller)
    {
        return controller.statusTime;
    }
}
