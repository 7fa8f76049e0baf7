/*
 * Runs one command through the request processor while listening to the error sink. During the run
 * it collects into a set the first word of each line that is not an error, not tagged, not empty
 * and not indented.
 */
package calmelio;

import java.util.HashSet;
import java.util.Set;

/**
 * Lists the modules the server's modules file defines ("co -c"). Each output line starts with a
 * module name; indented lines continue the previous module.
 */
final class TreeTraversal extends CvsCommand implements OptionListener
{
    private final Set visited = new HashSet();

    public final boolean execute(CvsRequestProcessor processor, FileSink outSink, FileSink errorOutSink,
            AppContext context, ValueListener monitor) throws ClientException
    {
        // Clearing first makes the set hold only this run's names; getVisited hands out the live
        // set itself.
        visited.clear();
        errorOutSink.addListener(this);
        try
        {
            return processor.execute(new CommandOptions(this), IgnoringEventHandler.getInstance(), context, getState());
        }
        finally
        {
            // Removing the listener in finally stops later output from adding names, even when
            // execute throws.
            errorOutSink.removeListener(this);
        }
    }

    public final String describe()
    {
        return null;
    }

    public final void optionChanged(String line, boolean error, boolean tagged)
    {
        if (error || tagged || line.length() == 0 || Character.isWhitespace(line.charAt(0)))
            return;
        int end = 0;
        // For "mod -a dir", end stops at index 3, so "mod" is added.
        while (end < line.length() && !Character.isWhitespace(line.charAt(end)))
            end++;
        visited.add(line.substring(0, end));
    }

    public final Set getVisited()
    {
        return visited;
    }
}
