package calmelio;

import java.util.Date;
import java.util.List;

/**
 * Lists the transactions committed after the newest revision that carries a tag.
 */
final class SinceTagFilter extends TransactionLister
{
    private final List candidates;
    private final String tag;
    private final RefreshMode scope;
    private long tagDate;

    public SinceTagFilter(List candidates, String tag, TransactionFilter inner, ChangeReportTreeBuilder worker, FileTreeView workingCopy, RefreshMode scope, MainWindow context, ListenerRegistry sandbox)
    {
        super(inner, worker, workingCopy, context, sandbox);

        Preconditions.requireNonNull(candidates);
        Preconditions.requireNonNull(tag);
        Preconditions.requireNonNull(scope);

        this.candidates = candidates;
        this.tag = tag;
        this.scope = scope;
    }

    /**
     * Like the date filter, but between the refresh and the listing the meta-cache is searched for
     * the tag. Without a revision carrying it the user is told so, and nothing is listed.
     */
    public final boolean matches(DoubleListener lm, Selectable globals, ConnectionLog settings)
    {
        double searchProgress = 0.0;
        if (this.scope != RefreshMode.NO)
        {
            searchProgress = 0.6;
            if (!this.processEntries(this.candidates, this.scope == RefreshMode.DEEP, settings, SubProgress.forFraction(lm, 0.0, searchProgress), globals))
            {
                return false;
            }
        }

        tagDate = -1;
        ReceiverRegistry search = new ReceiverRegistry()
        {
            public void register(TagSet file, TextReceiver events)
            {
                FileEntry tagged = file.findByName(tag);
                if (tagged != null && tagged.getDate() > tagDate)
                {
                    tagDate = tagged.getDate();
                }
            }

            public void clear()
            {
            }
        };
        ProgressIterator iterator = new ProgressIterator(this.candidates, SubProgress.forFraction(lm, searchProgress, 0.8));
        while (iterator.hasNext())
        {
            WorkingDirectoryNode root = ((RootFileSelection)iterator.next()).getRoot();
            QueryRunner runner = QueryRunner.ofAttachment(this.createContext(root), root, getContext(this).getApplication().getStatusCache());
            if (!runner.runFor(search, iterator, getContext(this).getPreferencesStore()))
            {
                return false;
            }
        }

        if (tagDate < 0)
        {
            EdtUtils.runAndWait(new TagNotFoundReporter(this));
            return false;
        }

        // The tagged revisions themselves are not listed, only what was committed after them.
        return this.collectSince(this.candidates, new Date(tagDate + 1), SubProgress.forFraction(lm, 0.8, 1.0));
    }

    static String getTag(SinceTagFilter filter)
    {
        return filter.tag;
    }
}
