package calmelio;

import java.io.IOException;

/**
 * The built-in merge: opens a conflict-solver window, made by the subclass, on the files to
 * merge.
 */
public abstract class BaseCommand
{
    private final RepositoryContext4 context;

    protected BaseCommand(RepositoryContext4 context)
    {
        this.context = (RepositoryContext4)Preconditions.requireNonNull(context);
    }

    protected abstract FileWindow createHandler(String title, RepositoryContext4 context);

    /**
     * Loads the files into a new window titled with the label; the merged result goes to the
     * context's writer.
     */
    public final void write(FileSet files, String label) throws IOException
    {
        createHandler(label, context).loadFiles(files, context.getEventBus());
    }
}
