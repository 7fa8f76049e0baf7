/*
 * Compares two revisions of one remote file. compare looks up a comparator for the path and builds
 * one command executor per side, each writing under its own "compare" work area. It then registers
 * the matcher with the listener registry. When matches runs, the left side is fetched, then the
 * right, each over half the progress range, and both readers go to FileCompare.compareFiles.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

public final class FileComparison implements ChangeMatcher
{

    private final String name;

    private final MainWindow context;

    private final CommandExecutor leftSide;

    private final CommandExecutor rightSide;

    private final ComparatorEntry comparisonTable;

    private final TextReaderFactory options;

    private final ResultHandler3 listener;

    /**
     * Returns without registering anything when no comparator matches the path. An IOException
     * while creating either side is reported to the listener and also stops before registration.
     */
    public static void compare(RemoteFilePath fileHandle, String leftRev, String rightRev, CommandLog ctx, ListenerRegistry groups, MainWindow window, ResultHandler3 listener)
    {
        String canonicalName = fileHandle.getPath();
        ComparatorEntry definition = ComparatorLookup.findComparator(canonicalName, listener, window.getApplication().getPreferences().getActionSettings().getCompareSettings());
        if (definition == null)
            return;
        CommandExecutor left, right;
        try
        {
            left = createSide(fileHandle, leftRev, "left", ctx, window);
            right = createSide(fileHandle, rightRev, "right", ctx, window);
        }
        catch (IOException ioexception)
        {
            FileErrors.reportIOError(ioexception, listener);
            return;
        }
        TextReaderFactory edoptions = window.getEventHandler().getConfig().getNavigator().getFileSystem();
        ChangeMatcher operation = new FileComparison(canonicalName, definition, left, right, window, edoptions, listener);
        groups.addListener(operation);
    }


    private FileComparison(String name, ComparatorEntry definition, CommandExecutor left, CommandExecutor right, MainWindow window, TextReaderFactory options, ResultHandler3 listener)
    {
        this.name = Preconditions.requireNonNull(name);
        leftSide = Preconditions.requireNonNull(left);
        rightSide = Preconditions.requireNonNull(right);
        comparisonTable = Preconditions.requireNonNull(definition);
        context = Preconditions.requireNonNull(window);
        this.options = Preconditions.requireNonNull(options);
        this.listener = Preconditions.requireNonNull(listener);
    }

    /**
     * The left side covers progress 0 to 0.5 and the right side 0.5 to 1. If the left side yields
     * no reader, the right side never runs. The method returns true only after compareFiles has
     * been called.
     */
    public final boolean matches(DoubleListener progress, Selectable entryFilter, ConnectionLog refHandler)
    {
        leftSide.matches(SubProgress.forFraction(progress, 0, 0.5), entryFilter, refHandler);
        ContextSource left = leftSide.createListener(options);
        if (left == null)
            return false;
        rightSide.matches(SubProgress.forFraction(progress, 0.5, 1), entryFilter, refHandler);
        ContextSource right = rightSide.createListener(options);
        if (right == null)
            return false;
        FileCompare.compareFiles(left, right, comparisonTable, name, context, listener);
        return true;
    }

    /**
     * The output file is the work-area location resolved with "revision" + rev + "/" + path. For
     * example, rev "1.4" and path "src/A.java" give revision1.4/src/A.java. The work area is
     * created under "compare" with the side name "left" or "right".
     */
    private static CommandExecutor createSide(RemoteFilePath fileHandle, String rev, String name, CommandLog ctx, MainWindow window) throws IOException
    {
        OutputSink console = window.getCurrentDocument();
        String part = "revision" + rev;
        NamedSourceCommand file = new NamedSourceCommand(fileHandle, rev, part);
        FileSyncContext area = ctx.createWriter("compare", name);
        File output = area.getSourceLocation().resolve(part + '/' + fileHandle.getPath());
        CompareCommand removeCommand = new CompareCommand(output, console);
        return new CommandExecutor(file, removeCommand, area, console);
    }

}
