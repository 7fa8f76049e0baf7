package calmelio;

import java.util.List;

/**
 * Runs on the event thread once the three documents of a conflict-solver view are set: hands the
 * lines of the merged (right) document to the listener, which finds the conflict blocks in them,
 * then runs the follow-up task (the initial focus).
 */
final class RefreshController implements Runnable
{
    private final DiffPaneSet panes;
    private final ListListener listener;
    private final Runnable followUp;

    RefreshController(DiffPaneSet panes, ListListener listener, MergeSettings settings, Runnable followUp)
    {
        this.panes = (DiffPaneSet) Preconditions.requireNonNull(panes);
        this.listener = (ListListener) Preconditions.requireNonNull(listener);
        this.followUp = (Runnable) Preconditions.requireNonNull(followUp);
    }

    public final void run()
    {
        final List lines = panes.getRightDocument().getBuffer().getLines();
        if (lines.isEmpty())
            listener.onCleared();
        else
            listener.onChanged(lines);
        followUp.run();
    }
}
