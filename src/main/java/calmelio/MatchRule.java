/*
 * Builds one task per root selection and runs each in two stages: a query through a QueryRunner,
 * then a refresh of remote state for the selection's base. createRules is the only way to
 * construct a task, and it queues each one on the given chain. matches later performs both stages,
 * splitting one progress listener between them.
 */
package calmelio;

import java.util.Iterator;
import java.util.List;

public final class MatchRule implements ChangeMatcher {
    private final WorkingDirectoryNode key;
    private final QueryRunner matcher;
    private final MainWindow context;

    public static void createRules(
        ChangeContext source,
        MainWindow context,
        TaskChain taskChain) {
        // Each collected selection gets its own command environment, runner and task, added to the
        // chain in list order.
        List selections = source.collectAll();
        Iterator i = selections.iterator();
        while (i.hasNext()) {
            RootFileSelection selection = (RootFileSelection) i.next();
            FileSyncContext request = source.createCommandEnvironment(selection);
            QueryRunner runner = QueryRunner.ofAttachment(request,
                    selection.getBase(),
                    context.getApplication().getStatusCache());
            MatchRule task =
                new MatchRule(selection.getBase(), runner, context);
            taskChain.addAction(task);
        }
    }

    private MatchRule(
        WorkingDirectoryNode key,
        QueryRunner matcher,
        MainWindow context) {
        Preconditions.requireNonNull(key);
        Preconditions.requireNonNull(matcher);
        Preconditions.requireNonNull(context);
        this.key = key;
        this.matcher = matcher;
        this.context = context;
    }

    public boolean matches(
        DoubleListener progress,
        Selectable rootChange,
        ConnectionLog dialogContext) {
        // The query stage gets progress 0.0 to 0.9. A false result stops here and skips the
        // refresh.
        if (!matcher.runWithDefault(SubProgress.forFraction(progress, 0.0, 0.9),
            rootChange,
            dialogContext,
            context.getPreferencesStore())) {
            return false;
        }
        // The refresh gets the remaining 0.9 to 1.0, and its result becomes the result of matches.
        return RemoteStateRefresher.refreshState(key,
            matcher,
            SubProgress.forFraction(progress, 0.9, 1.0),
            context.getProcessRunner(),
            context.getPreferencesStore());
    }
}
