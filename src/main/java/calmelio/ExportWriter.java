package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * Writes the requests of "cvs status": "--", the walked entries, then the files.
 */
final class ExportWriter extends EntryProcessor implements ResultProducer {

    private final NodeVisitor visitor;
    private final Collection files;

    ExportWriter(NodeVisitor visitor, Collection files) {
        this.visitor = visitor;
        this.files = files;
    }

    public final LineItem getResult() {
        return CommandTypes.STATUS;
    }

    public final void process(CommandWriter writer, AppContext context) throws IOException {
        CommandWriter2.writeArg("--", writer);
        walkAndReport(visitor, AcceptAllFilter.INSTANCE, context, writer);
        CommandWriter2.writeFiles(files, writer);
    }
}
