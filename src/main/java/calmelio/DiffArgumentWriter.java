/*
 * Writes the argument list for the given RtagCommand in this order: "-d", then "-B" only when the
 * command is a branch, then the tag name, then the remote path normalized as an entry path.
 * getResult always reports CommandTypes.p.
 */
package calmelio;

import java.io.IOException;

final class DiffArgumentWriter
    implements ResultProducer
{

    DiffArgumentWriter(RtagCommand rtagcommand, RemotePath remotepath)
    {
        options = rtagcommand;
        revision = remotepath;
    }

    public final LineItem getResult()
    {
        return CommandTypes.p;
    }

    public final void process(CommandWriter commandwriter, AppContext appcontext)
        throws IOException
    {
        String s = "-d";
        CommandWriters.writeArg(s, commandwriter);
        if(RtagCommand.isBranch(options))
        {
            String s1 = "-B";
            CommandWriters.writeArg(s1, commandwriter);
        }
        CommandWriters.writeArg(RtagCommand.getTagName(options), commandwriter);
        String s2 = CvsPathUtils.normalizeEntryPath(revision, false);
        CommandWriters.writeArg(s2, commandwriter);
    }

    private RtagCommand options;
    private RemotePath revision;
}
