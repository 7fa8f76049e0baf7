package calmelio;

import java.io.IOException;

/**
 * The built-in merge: opens a conflict-solver window, made by the subclass, on the files to
 * merge.
 */
public abstract class BaseCommand
{
    private final ConflictSolverContext context;

    protected BaseCommand(ConflictSolverContext context)
    {
        this.context = Preconditions.requireNonNull(context);
    }

    protected abstract FileWindow createHandler(String title, ConflictSolverContext context);

    /**
     * Loads the files into a new window titled with the label; the merged result goes to the
     * context's writer.
     */
    public final void write(FileSet files, String label) throws IOException
    {
        createHandler(label, context).loadFiles(files, context.getDocumentWriter());
    }
}
