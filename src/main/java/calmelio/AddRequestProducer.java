package calmelio;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Writes the requests of "cvs add" for new directories: a Directory request naming each one and
 * its place in the repository, the Directory request of the top, then the directories as
 * arguments.
 */
final class AddRequestProducer implements ResultProducer {

    private final List directories;

    AddRequestProducer(List directories) {
        this.directories = directories;
    }

    public final LineItem getResult() {
        return CommandTypes.ADD_DIRECTORIES;
    }

    public final void process(CommandWriter writer, AppContext context) throws IOException {
        for (Iterator it = directories.iterator(); it.hasNext();) {
            RemotePath directory = (RemotePath) it.next();
            String repository = context.getRepository().getOption(directory.getParent(), context.getFileTree());
            writer.writeTo(new DirectoryNotice(CvsPathUtils.normalizeEntryPath(directory, true),
                repository + "/" + directory.getName()));
        }
        CommandWriter2.writeRevisionOption(context.getFileTree(), context.getRepository(), writer);
        CommandWriter2.writeArg("--", writer);
        for (Iterator it = directories.iterator(); it.hasNext();) {
            CommandWriter2.writeFile((RemotePath) it.next(), writer);
        }
    }
}
