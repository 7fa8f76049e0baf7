package calmelio;

import java.io.IOException;

/**
 * The cvs update command.
 */
public final class UneditRequest extends EntryProcessor
    implements ResultProducer
{
    /**
     * The visitor of the affected entries.
     */
    private final NodeVisitor visitor;
    /**
     * The output options of the affected files.
     */
    private final OutputOptions options;

    /**
     * Creates an update command.
     *
     * @param visitor The visitor of the affected entries.
     * @param options The generation options of files being checked out.
     */
    public UneditRequest(NodeVisitor visitor, OutputOptions options)
    {
        this.visitor = visitor;
        this.options = options;
    }

    @Override
    public LineItem getResult()
    {
        return CommandTypes.UNEDIT;
    }

    @Override
    public void process(CommandWriter te, AppContext pl)
        throws IOException
    {
        // "--" ends option parsing, so the paths written after it are never read as options.
        CommandWriters.writeArg("--", te);
        // Every entry is accepted here; visit decides which ones produce output.
        walkAndReport(visitor, AcceptAllFilter.INSTANCE, pl, te);
    }

    /**
     * Visits a single cached entry, reporting an update line for it.
     *
     * @param entry The entry to visit.
     * @param localEntry The local entry, <code>null</code> if none exists.
     * @param nameBased Whether the entry is to be reported.
     * @param filter The optional filter to use for the basic symbols.
     * @param storage The CVS application context to use for looking up
     *            arguments.
     * @param te The output stream to output the command to.
     * @throws IOException If some error occurred during output.
     */
    @Override
    protected void visit(RemoteFilePath entry,
        EntryLine localEntry, boolean nameBased, RepoPathFilter filter,
        AppContext storage, CommandWriter te) throws IOException
    {
        // Entries not to be reported, or without a local entry, produce no line, so files that
        // exist only remotely are skipped.
        if (!nameBased || localEntry == null)
        {
            return;
        }
        CommandWriters.writeAbsolutePath(entry, storage.getTagStore(), "U",
            OutputOptions.format(options), te);
        // The entry is recorded only after its line was written; if writing throws, nothing is
        // recorded.
        storage.getLogger().prepare(entry);
    }
}
