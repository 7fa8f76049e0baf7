/*
 * Writes a command's arguments: a "--" marker, then every entry found by walking the argument
 * nodes with an accept-all filter, then the command's file. Each visited entry has one leading
 * dash stripped from its revision before the base visitor handles it. The stripped value is
 * written back into the entry itself.
 */
package calmelio;

import java.io.IOException;

final class DashPrefixedArgument extends EntryProcessor implements ResultProducer
{
    private final RemotePath command;
    private final NodeVisitor arguments;

    public DashPrefixedArgument(RemotePath command, NodeVisitor arguments)
    {
        this.command = command;
        this.arguments = arguments;
    }

    public final LineItem getResult()
    {
        return CommandTypes.DASH_ARGUMENTS;
    }

    public final void process(CommandWriter writer, AppContext context) throws IOException
    {
        // The marker is written before the walk so it precedes every entry argument.
        CommandWriters.writeArg("--", writer);
        walkAndReport(arguments, AcceptAllFilter.INSTANCE, context, writer);
        CommandWriters.writeFile(command, writer);
    }

    protected final void visit(RemoteFilePath path, EntryLine entry, boolean selected, RepoPathFilter filter, AppContext context, CommandWriter writer) throws IOException
    {
        // A null entry skips the stripping and reaches the base visit unchanged.
        if (entry != null)
        {
            String text;
            // Once an entry is present, its revision must be non-null.
            Preconditions.requireNonNull((Object) (text = entry.getRevision()));
            String name;
            // Removes exactly one leading dash from the entry's revision: "-1.2" becomes "1.2", and
            // "--1.2" becomes "-1.2".
            if (text.startsWith("-"))
            {
                name = text.substring(1);
                // The entry itself is changed, so the stripped revision stays in place after this
                // visit.
                entry.setRevision(name);
            }
            else
            {
                name = text;
            }
        }
        super.visit(path, entry, selected, filter, context, writer);
    }
}
