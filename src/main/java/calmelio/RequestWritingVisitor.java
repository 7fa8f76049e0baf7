package calmelio;

import java.io.IOException;

/**
 * Writes the requests of a walk for an EntryProcessor: a Directory request for each directory and
 * the processor's requests for each file.
 */
final class RequestWritingVisitor implements WorkingCopyVisitor {

    private final EntryProcessor processor;
    private final CommandWriter writer;
    private final RepoPathFilter filter;
    private final AppContext context;
    private boolean pending = true;

    RequestWritingVisitor(EntryProcessor processor, CommandWriter writer, RepoPathFilter filter, AppContext context) {
        this.processor = processor;
        this.writer = writer;
        this.filter = filter;
        this.context = context;
    }

    public void writeTo(RemotePath directory) throws IOException {
        CommandWriters.writeFileRevisionWithTag(directory, context.getFileTree(), context.getRepository(), writer);
        pending = !directory.equals(RemotePath.ROOT);
    }

    public void visit(RemoteFilePath file, EntryLine entry, boolean recursive) throws IOException {
        processor.visit(file, entry, recursive, filter, context, writer);
    }

    /**
     * Whether the walk left the server in another directory than the top one, so that the
     * Directory request for the top still has to follow.
     */
    boolean isPending() {
        return pending;
    }
}
