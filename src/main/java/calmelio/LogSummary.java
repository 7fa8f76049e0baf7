/*
 * Collects statistics from a list of LogEntry objects in one pass of load: sorted sets of revision
 * ids, authors and dates, an entry count per author, and the longest label, author and message
 * lengths. Each load clears the previous results first. The getters return read-only views of the
 * live sets, so a later load changes what they show. getSortedBranchKeys copies the author keys
 * and orders them with CountThenNameComparator, which reads the counts through branchCountsOf.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * Extracts various data from a list of log entries.
 */
public final class LogSummary
{
    /**
     * Holds RevisionId values, so the TreeSet needs them to be mutually comparable.
     */
    private final SortedSet names = new TreeSet();
    private final SortedSet branches = new TreeSet();
    private final SortedSet dates = new TreeSet();
    /**
     * Maps each author String to an Integer count; its keys always match the branches set.
     */
    private final Map branchCounts = new HashMap();

    /**
     * Each maximum stays 0 when no entry supplies that value, for example when the list is empty.
     */
    private int maxNameLength;
    private int maxBranchLength;
    private int maxMessageLength;

    public final int getMaxNameLength()
    {
        return maxNameLength;
    }

    public final int getMaxBranchLength()
    {
        return maxBranchLength;
    }

    public final int getMaxMessageLength()
    {
        return maxMessageLength;
    }

    /**
     * @return the set of (unique) (revision) names of files
     */
    public final SortedSet getNames()
    {
        return Collections.unmodifiableSortedSet(names);
    }

    /**
     * @return the set of (unique) branches (usernames)
     */
    public final SortedSet getBranches()
    {
        return Collections.unmodifiableSortedSet(branches);
    }

    /**
     * @return a list of the branches, sorted by their commit counts
     */
    public final List getSortedBranchKeys()
    {
        List sortedKeys = new ArrayList(branchCounts.keySet());
        Collections.sort(sortedKeys, new CountThenNameComparator(this));
        return Collections.unmodifiableList(sortedKeys);
    }

    /**
     * The commit count of each author, for CountThenNameComparator.
     */
    static Map branchCountsOf(LogSummary summary)
    {
        return summary.branchCounts;
    }

    /**
     * @return the set of (unique) dates (timestamps)
     */
    public final SortedSet getDates()
    {
        return Collections.unmodifiableSortedSet(dates);
    }

    public final void load(List entries)
    {
        names.clear();
        branches.clear();
        dates.clear();
        branchCounts.clear();

        maxNameLength = 0;
        maxBranchLength = 0;
        maxMessageLength = 0;

        for (Iterator iter = entries.iterator(); iter.hasNext();)
        {
            Date date;
            String author;
            String message;
            LogEntry entry = (LogEntry)iter.next();
            RevisionId revision = entry.getRepository();

            names.add(revision);
            // Every entry must have a non-null revision with a non-null label; unlike date,
            // message and author, these are not checked.
            maxNameLength = Math.max(maxNameLength, revision.getLabel().length());

            if ((date = entry.getDate()) != null)
                dates.add(date);

            if ((message = entry.getName()) != null)
                maxMessageLength = Math.max(maxMessageLength, message.length());

            if ((author = entry.getAuthor()) != null)
            {
                branches.add(author);

                Integer counter;
                counter = (Integer)branchCounts.get(author);
                // Example: three entries by the same author leave that author's count at 3.
                counter = (counter == null) ? (new Integer(1)) : (new Integer(counter.intValue() + 1));
                branchCounts.put(author, counter);

                maxBranchLength = Math.max(maxBranchLength, author.length());
            }
        }
    }
}
