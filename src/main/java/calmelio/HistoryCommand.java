/*
 * CVS history command for one remote path: execute sends the request while a HistoryParser handles
 * the reply, and describe renders the command line.
 */
package calmelio;

public final class HistoryCommand extends CvsCommand {

    private final RemotePath file;
    private final String since;
    private final Listener filter;

    /**
     * file must be non-null; since and filter may be null, and a null since simply omits the -D
     * option.
     */
    public HistoryCommand(
        RemotePath file,
        String since,
        Listener filter) {
        Preconditions.requireNonNull(file);
        this.file = file;
        this.since = since;
        this.filter = filter;
    }

    public final boolean execute(
        CvsRequestProcessor input,
        FileSink handler,
        FileSink globalHandler,
        AppContext context,
        ValueListener monitor)
        throws ClientException {
        String path;
        ChangeSource changes;
        boolean result;

        // The normalized entry path, ending in a slash, is shared by the parser and the argument
        // writer.
        path = CvsPathUtils
            .ensureTrailingSlash(CvsPathUtils.normalizeEntryPath(file, true));
        changes = new HistoryParser(this.filter, path);
        changes.addListener(globalHandler);
        try {
            result = input.execute(
                new ArgumentWriter(this, path),
                IgnoringEventHandler.getInstance(),
                context,
                getState());

        } finally {
            // Detaching in finally keeps globalHandler from staying registered on the parser when
            // execute throws.
            changes.removeListener(globalHandler);
        }
        return result;
    }

    public final String describe() {
        StringBuffer result;

        result = new StringBuffer();
        // With since set to "yesterday" the result is "history -x AMR -a -D yesterday".
        result.append("history -x AMR -a");
        if (this.since != null) {
            result.append(" -D ");
            result.append(this.since);
        }
        return result.toString();
    }

    static String getSince(HistoryCommand ctx) {
        return ctx.since;
    }

}
