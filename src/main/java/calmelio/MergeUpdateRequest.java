package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * Writes the requests of "cvs update -j" that merges the changes of one tag, or between two tags,
 * into the working files: the options, "--", the walked entries, then the files.
 */
final class MergeUpdateRequest extends EntryProcessor implements ResultProducer {

    private final NodeVisitor tree;
    private final Collection files;
    private final boolean createDirectories;
    private final String tag;
    private final String mergeTag;

    MergeUpdateRequest(NodeVisitor tree, Collection files, boolean createDirectories, String tag, String mergeTag) {
        this.tree = tree;
        this.files = files;
        this.createDirectories = createDirectories;
        this.tag = tag;
        this.mergeTag = mergeTag;
    }

    public final LineItem getResult() {
        return OptionTypes.UPDATE;
    }

    public final void process(CommandWriter writer, AppContext context) throws IOException {
        if (createDirectories)
            CommandWriters.writeArg("-d", writer);
        CommandWriters.writeArgs("-j", tag, writer);
        if (mergeTag != null)
            CommandWriters.writeArgs("-j", mergeTag, writer);
        CommandWriters.writeArg("--", writer);
        walkAndReport(tree, AcceptAllFilter.INSTANCE, context, writer);
        CommandWriters.writeFiles(files, writer);
    }
}
