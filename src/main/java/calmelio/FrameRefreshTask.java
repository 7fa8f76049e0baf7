package calmelio;

/**
 * Runs on the event thread when the lines of a conflict-solver document are cleared: drops the
 * conflict blocks found so far and tells the navigation actions.
 */
final class FrameRefreshTask implements Runnable
{
    private final ConflictBlockParser parser;

    FrameRefreshTask(ConflictBlockParser parser)
    {
        this.parser = parser;
    }

    public final void run()
    {
        final Grouping output = ConflictBlockParser.getOutput(parser);
        output.clear();
        output.dispose();
    }
}
