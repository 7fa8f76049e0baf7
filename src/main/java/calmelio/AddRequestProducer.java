package calmelio;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
        Map named = new HashMap();
        for (Iterator it = directories.iterator(); it.hasNext();) {
            RemotePath directory = (RemotePath) it.next();
            // A directory below another new one of this add has no CVS folder yet to name its place.
            String repository = named.containsKey(directory.getParent()) ? (String) named.get(directory.getParent())
                : context.getRepository().getOption(directory.getParent(), context.getFileTree());
            named.put(directory, repository + "/" + directory.getName());
            writer.writeTo(new DirectoryNotice(CvsPathUtils.normalizeEntryPath(directory, true),
                repository + "/" + directory.getName()));
        }
        CommandWriters.writeRevisionOption(context.getFileTree(), context.getRepository(), writer);
        CommandWriters.writeArg("--", writer);
        for (Iterator it = directories.iterator(); it.hasNext();) {
            CommandWriters.writeFile((RemotePath) it.next(), writer);
        }
    }
}
