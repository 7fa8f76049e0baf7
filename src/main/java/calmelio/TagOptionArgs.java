/*
 * Writes a command's arguments in a fixed order: "-D" with its value and "-r" with the revision,
 * each only when non-null, then "--". After that come the entries walked from the owner with an
 * accept-all filter, and finally the target file. The result item is always
 * OptionTypes.DEFAULT_ITEM.
 */
package calmelio;

import java.io.IOException;

final class TagOptionArgs extends EntryProcessor implements ResultProducer {
    private final NodeVisitor owner;
    private final String systemProperty;
    private final String revision;
    private final RemoteFilePath targetEntry;

    public TagOptionArgs(NodeVisitor o, String d, String r, RemoteFilePath p) {
        owner = o;
        systemProperty = d;
        revision = r;
        targetEntry = p;
    }

    public final LineItem getResult() {
        return OptionTypes.DEFAULT_ITEM;
    }

    public final void process(CommandWriter sink, AppContext context) throws IOException {
        if (systemProperty != null)
            CommandWriters.writeArgs("-D", systemProperty, sink);
        if (revision != null)
            CommandWriters.writeArgs("-r", revision, sink);
        // "--" follows all options, so the file arguments written after it are not read as
        // options.
        CommandWriters.writeArg("--", sink);
        walkAndReport(owner, AcceptAllFilter.INSTANCE, context, sink);
        CommandWriters.writeFile(targetEntry, sink);
    }
}
