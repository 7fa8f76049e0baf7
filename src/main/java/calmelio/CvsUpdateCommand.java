/*
 * Writes the arguments of an update request. Optional flags come first, followed by the separator,
 * the entries found by walking with the visitor, and the target path. All settings are fixed at
 * construction, so every process call writes the same flags.
 */
package calmelio;

import java.io.IOException;

final class CvsUpdateCommand extends EntryProcessor
    implements ResultProducer
{

    public CvsUpdateCommand(NodeVisitor callback, boolean resetOptions, boolean overwriteLocals, String userDateTag, String userTag, KeywordExpansion expansion, RemoteFilePath paths)
    {
        visitor = callback;
        resetSticky = resetOptions;
        forceUpdate = overwriteLocals;
        dateTag = userDateTag;
        revisionTag = userTag;
        keywordExpansion = expansion;
        target = paths;
    }

    /**
     * The result type is always OptionTypes.UPDATE.
     */
    public final LineItem getResult()
    {
        return OptionTypes.UPDATE;
    }

    public final void process(CommandWriter receiver, AppContext context)
        throws IOException
    {
        // Each flag is written only when its option is set: -A and -f for the two booleans, -D and
        // -r for non-null date and revision tags, and -k for a non-null expansion.
        if(resetSticky)
            CommandWriters.writeArg("-A", receiver);
        if(forceUpdate)
            CommandWriters.writeArg("-f", receiver);
        if(dateTag != null)
            CommandWriters.writeArgs("-D", dateTag, receiver);
        if(revisionTag != null)
            CommandWriters.writeArgs("-r", revisionTag, receiver);
        if(keywordExpansion != null)
            CommandWriters.writeArgs("-k", keywordExpansion.toString(), receiver);
        // "--" ends the option list before any path is written.
        CommandWriters.writeArg("--", receiver);
        // Entries are written before the target path, and the accept-all filter lets every node
        // through.
        walkAndReport(visitor, AcceptAllFilter.INSTANCE, context, receiver);
        CommandWriters.writeFile((RepoPath)target, receiver);
    }

    private final NodeVisitor visitor;
    private final boolean resetSticky;
    private final boolean forceUpdate;
    private final String dateTag;
    private final String revisionTag;
    private final KeywordExpansion keywordExpansion;
    private final RemoteFilePath target;
}
