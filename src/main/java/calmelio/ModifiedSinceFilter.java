/*
 * Narrows the candidate entries to changes since a date, optionally refreshing them first. With
 * scope NO the whole progress range goes to collectSince; otherwise processEntries, deep only for
 * DEEP, takes 0 to 0.8 and collectSince the rest.
 */
package calmelio;

import java.util.Date;
import java.util.List;

/**
 * Filters the candidates by a date restriction.
 */
final class ModifiedSinceFilter extends TransactionLister
{
    private final Date since;
    private final List candidates;
    private final RefreshMode scope;

    public ModifiedSinceFilter(List candidates, Date since, TransactionFilter inner, ChangeReportTreeBuilder worker, FileTreeView workingCopy, RefreshMode scope, MainWindow context, ListenerRegistry sandbox)
    {
        super(inner, worker, workingCopy, context, sandbox);

        Preconditions.requireNonNull(since);
        Preconditions.requireNonNull(candidates);
        Preconditions.requireNonNull(scope);

        this.since = since;
        this.candidates = candidates;
        this.scope = scope;
    }

    public final boolean matches(DoubleListener lm, Selectable globals, ConnectionLog settings)
    {
        double sinceProgress = 0.0;
        if (this.scope == RefreshMode.NO)
        {
            sinceProgress = 0.0;
        }
        else
        {
            double entryProgress = 0.8;

            if (!this.processEntries(this.candidates, this.scope == RefreshMode.DEEP, settings, SubProgress.forFraction(lm, 0.0, entryProgress), globals))
            {
                // A false result from processEntries stops the filter before any date check.
                return false;
            }

            sinceProgress = entryProgress;
        }

        return this.collectSince(this.candidates, this.since, SubProgress.forFraction(lm, sinceProgress, 1.0));
    }
}
