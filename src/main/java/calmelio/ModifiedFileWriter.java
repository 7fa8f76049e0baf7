/*
 * Emits a command's argument list in a fixed order: a "--" separator, then what walkAndReport
 * writes for the header under an accept-all filter, then the file collection. getResult always
 * names MODIFIED_FILES.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;

final class ModifiedFileWriter extends EntryProcessor implements ResultProducer
{
    private final NodeVisitor header;
    private final Collection files;

    public ModifiedFileWriter(NodeVisitor header, Collection files)
    {
        this.header = header;
        this.files = files;
    }

    public final LineItem getResult()
    {
        return OptionTypes.MODIFIED_FILES;
    }

    public final void process(CommandWriter writer, AppContext context)
        throws IOException
    {
        // The order of these three writes is the order of the arguments in the command output.
        CommandWriters.writeArg("--", writer);
        this.walkAndReport(this.header, AcceptAllFilter.INSTANCE, context, writer);
        CommandWriters.writeFiles(this.files, writer);
    }
}
