package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

/**
 * Adds files to the repository ("cvs add -k mode"): the files not yet known to CVS go out as
 * Is-modified, so the server knows they exist in the working copy.
 */
public final class AddCommand extends CvsCommand {
    private final Collection files;
    private final KeywordExpansion keywordMode;

    public AddCommand(Collection files, KeywordExpansion keywordMode) {
        Preconditions.check(files != null && files.size() > 0, "");
        this.files = files;
        this.keywordMode = keywordMode;
    }

    public final boolean execute(CvsRequestProcessor processor, FileSink sink, FileSink taskSink, AppContext context, ValueListener monitor) throws ClientException {
        final NodeVisitor visitor;
        try {
            visitor = UpdateCollector.collectFlat(files, context);
        } catch (IOException ex) {
            throw new CommandIOException(ex);
        }
        ChangeSource changeSource = new SimpleNodeWrapper(sink, context.getTagStore());
        changeSource.addListener(taskSink);
        try {
            return processor.execute(new Request(visitor, files, keywordMode), IgnoringEventHandler.getInstance(), context, getState());
        } finally {
            changeSource.removeListener(taskSink);
        }
    }

    public final String describe() {
        StringBuffer sb = new StringBuffer("add ");
        if (keywordMode != null) {
            sb.append("-k").append(keywordMode).append(' ');
        }
        CommandTextUtils.appendNames(files, sb);
        return sb.toString();
    }

    /**
     * Writes "-k mode", "--", the walk over the files and the file names.
     */
    private static final class Request extends EntryProcessor implements ResultProducer {
        private final NodeVisitor visitor;
        private final Collection files;
        private final KeywordExpansion keywordMode;

        Request(NodeVisitor visitor, Collection files, KeywordExpansion keywordMode) {
            this.visitor = visitor;
            this.files = files;
            this.keywordMode = keywordMode;
        }

        public final LineItem getResult() {
            return CommandTypes.ADD_DIRECTORIES;
        }

        public final void process(CommandWriter writer, AppContext context) throws IOException {
            if (keywordMode != null) {
                CommandWriters.writeArg("-k" + keywordMode, writer);
            }
            CommandWriters.writeArg("--", writer);
            // The walk covers the files with an entry only; a new file is announced in its
            // directory as Is-modified.
            for (Iterator it = files.iterator(); it.hasNext();) {
                final RemoteFilePath file = (RemoteFilePath) it.next();
                if (context.getFileTree().findEntry(file) == null) {
                    CommandWriters.writeFileRevisionWithTag(file.getParent(), context.getFileTree(), context.getRepository(), writer);
                    writer.writeTo(new IsModifiedOption(file));
                }
            }
            walkAndReport(visitor, AcceptAllFilter.INSTANCE, context, writer);
            CommandWriters.writeFiles(files, writer);
        }
    }
}
