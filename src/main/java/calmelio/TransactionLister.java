/*
 * Base for change-listing actions over the selected working directories. processEntries runs a
 * query per selection, against either its base or its root, and stops at the first failure.
 * collectSince runs a TransactionFinder on each selection's root, then sorts all found commits and
 * groups neighbouring ones with SyncEntryGroup.merge. It drops the groups the TransactionFilter
 * rejects and shows the rest in a window task. Every query builds a fresh FileSyncContext from the
 * MainWindow's preferences and navigator.
 */
package calmelio;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

abstract class TransactionLister implements ChangeMatcher {
    private final TransactionFilter fileSource;
    private final ChangeReportTreeBuilder filter;
    private final ListenerRegistry versionSource;
    private final FileTreeView selector;
    private final MainWindow context;

    protected TransactionLister(TransactionFilter fileSource, ChangeReportTreeBuilder filter, FileTreeView selector, MainWindow context, ListenerRegistry versionSource) {
        this.fileSource = Preconditions.requireNonNull(fileSource);
        this.filter = Preconditions.requireNonNull(filter);
        this.versionSource = Preconditions.requireNonNull(versionSource);
        this.selector = Preconditions.requireNonNull(selector);
        this.context = Preconditions.requireNonNull(context);
    }

    protected final boolean processEntries(List selections, boolean useBase, ConnectionLog sink, DoubleListener session, Selectable window) {
        ProgressIterator iterator = new ProgressIterator(selections, session);

        while ( iterator.hasNext() ) {
            RootFileSelection selection = (RootFileSelection)iterator.next();
            // When useBase is true, the selection's base and runWithDefault are used; otherwise
            // its root and runWithAttachment. A false result from either stops the remaining
            // selections and returns false.
            if ( useBase ) {
                QueryRunner runner = this.filterFor(selection.getBase());


                if ( !runner.runWithDefault(iterator, window, sink, this.context.getPreferencesStore()) ) {
                    return false;
                }
            } else {
                QueryRunner runner = this.filterFor(selection.getRoot());

                if ( !runner.runWithAttachment(iterator, window, sink, this.context.getPreferencesStore()) ) {
                    return false;
                }
            }
        }

        return true;
    }

    protected final boolean collectSince( List selections, Date cutoff, DoubleListener session ) {
        List result;
        ArrayList transactions = new ArrayList();
        ProgressIterator iterator = new ProgressIterator(selections, session);

        // The loop exits in one of two ways: after the last selection, with result holding the
        // filtered groups, or on a failed query, with result set to null.
        while ( true ) {
            if ( !iterator.hasNext() ) {
                // The entries are sorted by the chained comparators, primary key first. Grouping
                // compares each entry only with the current group, so this order decides which
                // entries can merge.
                Collections.sort(transactions,
                    new ComparatorChain(new IntKeyComparator(),
                        new ComparatorChain(new SecondaryKeyComparator(), new TertiaryKeyComparator(), new Comparator[0]),
                        new Comparator[0]));
                List groups = groupByWindow(transactions, 300000L);
                retainMatching(this.fileSource, groups);
                result = groups;
                break;
            }

            RootFileSelection selection = (RootFileSelection)iterator.next();
            WorkingDirectoryNode root = selection.getRoot();
            FileSyncContext syncContext = this.createContext(root);
            QueryRunner runner = QueryRunner.ofAttachment(syncContext, root, this.context.getApplication().getStatusCache());
            TransactionFinder finder = new TransactionFinder(cutoff, syncContext, root);
            // The combined handler feeds both the finder and a RemoteStateUpdater for the same
            // root during a single query.
            ReceiverRegistry handler = CompositeHandler.combine(finder, RemoteStateUpdater.create(root, this.context.getProcessRunner(), iterator));
            if ( !runner.runFor(handler, iterator, this.context.getPreferencesStore()) ) {
                result = null;
                break;
            }

            // Transactions are taken from the finder only after its query succeeds.
            transactions.addAll(finder.getTransactions());
        }


        // When any query failed, no window is shown and the transactions gathered so far are
        // discarded.
        if ( result == null ) {
            return false;
        }

        GlobalPreferences prefs = context.getApplication().getPreferences();
        // The cutoff is formatted with the user's configured date format to build the window
        // title.
        String dateText = prefs.getUiSettings().getSettingsStore().getDateFormat().format(cutoff);
        String title = "Transactions Since " + dateText;
        final WindowStates states = prefs.getWindowBounds();
        EdtUtils.runAndWait(new TransactionListTask(this, result, title, states));

        return true;
    }

    /**
     * Every call makes a new context whose output goes to OutputSink.DEFAULT.
     */
    protected final FileSyncContext createContext(WorkingDirectoryNode userDir) {
        return FileSyncContext.create(
            userDir,
            OutputSink.DEFAULT,
            context.getPreferencesStore(),
            context.getEventHandler().getConfig().getNavigator(),
            context
        );
    }

    /**
     * The local variable context shadows the MainWindow field, so the status cache is read through
     * this.context.
     */
    private QueryRunner filterFor(WorkingDirectoryNode dir) {
        FileSyncContext context = createContext(dir);
        return QueryRunner.ofAttachment(
            context,
            dir,
            this.context.getApplication().getStatusCache()
        );
    }

    /**
     * Walks the entries in order and merges each into the current group; when merge returns false,
     * that entry starts a new group. For entries A, B, C where B merges with A but C does not, the
     * result is [A+B], [C]. Empty input gives an empty list.
     */
    private static List groupByWindow(List entries, long windowLength) {
        List result = new ArrayList(entries.size());
        SyncEntryGroup service = null;

        Iterator syncs = entries.iterator();
        while ( syncs.hasNext() ) {
            CommitTransaction entry = (CommitTransaction)syncs.next();
            if ( service == null ) {
                service = new SyncEntryGroup(entry);
                result.add(service);
            } else if ( !service.merge(entry, windowLength) ) {
                service = new SyncEntryGroup(entry);
                result.add(service);
            }
        }

        return result;
    }

    /**
     * Removes in place every group the filter rejects, keeping the order of the rest.
     */
    private static void retainMatching(TransactionFilter entryFilter, List group) {
        Iterator iterator = group.iterator();
        while ( iterator.hasNext() ) {
            if ( !entryFilter.accepts((SyncEntryGroup)iterator.next()) ) {
                iterator.remove();
            }
        }
    }

    // Accessors used by helper classes
    static MainWindow getContext(TransactionLister lister) {
        return lister.context;
    }

    static ListenerRegistry getVersionSource(TransactionLister lister) {
        return lister.versionSource;
    }

    static ChangeReportTreeBuilder getFilter(TransactionLister lister) {
        return lister.filter;
    }

    static FileTreeView getSelector(TransactionLister lister) {
        return lister.selector;
    }
}
