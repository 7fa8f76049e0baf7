/*
 * Adds directories to the repository with cvs add. First it checks the sticky tag of each
 * directory's parent, and a tag that starts with N stops the whole command before any request goes
 * out. The request then runs while the task sink listens for changes. Afterwards, each directory
 * is refreshed through the logger's workspace operations.
 */
package calmelio;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class AddDirectoriesCommand extends CvsCommand {
    private final List directories;

    public AddDirectoriesCommand(List list) {
        directories = list;
    }

    public final boolean execute(CvsRequestProcessor processor, FileSink sink, FileSink taskSink, AppContext context, ValueListener monitor) throws ClientException {
        OutputEncoding fileTree = context.getFileTree();

        for(Iterator it = directories.iterator(); it.hasNext();) {
            RemotePath path = (RemotePath)it.next();
            RemotePath target = path.getParent();
            // A directory must have a parent, because the parent's sticky tag is the one checked.
            ValidationChecks.checkNotNull(target);
            // check if sticky tags are not prefixed by N
            String stickyTag;
            try {
                stickyTag = fileTree.getTag(target);
            } catch(IOException ex) {
                throw new CommandIOException(ex);
            }
            // The message drops the first character, so a sticky tag "Nrel1" is reported as
            // 'rel1'.
            if((stickyTag != null) && (stickyTag.startsWith("N"))) {
                throw new ClientException(new StringBuffer().append("Sticky directory tag '").append(stickyTag.substring(1)).append("' is not branch tag.").toString());
            }
        }
        ChangeSource changeSource = new SimpleNodeWrapper(sink, context.getTagStore());
        changeSource.addListener(taskSink);
        try {
            boolean result = processor.execute(new AddRequestProducer(directories), IgnoringEventHandler.getInstance(), context, getState());
            // The refresh runs only after execute returns; an IOException from it becomes a
            // CommandIOException.
            writeEntries(context.getLogger());
            return result;
        } catch(IOException ex) {
            throw new CommandIOException(ex);
        } finally {
            // The listener is removed here, so the task sink stops receiving changes even when the
            // request or the refresh throws.
            changeSource.removeListener(taskSink);
        }
    }

    /**
     * Gives "add " followed by the directory names.
     */
    public final String describe() {
        StringBuffer sb = new StringBuffer("add ");
        CommandTextUtils.appendNames(directories, sb);
        return sb.toString();
    }

    private void writeEntries(final WorkspaceOperations log) throws IOException {
        for(Iterator it = directories.iterator(); it.hasNext();) {
            RemotePath path = (RemotePath)it.next();
            log.refresh(path);
        }
    }
}
