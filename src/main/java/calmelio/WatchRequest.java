/*
 * Represents a CVS watch command over a non-empty collection of files. execute() first collects
 * change information for those files. It then runs a FileArgumentCommand through the request
 * processor. describe() renders a command-line style summary.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

public final class WatchRequest
    extends CvsCommand
{
    private final Collection files;
    private final ToggleMode watchOptions;
    private final MultiValueField watchAttributes;

    public static WatchRequest create(final RemotePath file, final ToggleMode watchOptions, final MultiValueField watchAttributes)
    {
        return new WatchRequest(Collections.singleton(file), watchOptions, watchAttributes);
    }

    public static WatchRequest create(final Collection files, final ToggleMode watchOptions, final MultiValueField watchAttributes)
    {
        return new WatchRequest(files, watchOptions, watchAttributes);
    }

    private WatchRequest(final Collection files, final ToggleMode watchOptions, final MultiValueField watchAttributes)
    {
        // Null or empty collections are rejected; the single-file create always passes exactly one
        // element.
        ValidationChecks.checkTrue(files != null && files.size() > 0, "");
        ValidationChecks.checkNotNull(watchOptions);
        ValidationChecks.checkNotNull(watchAttributes);

        this.files = files;
        this.watchOptions = watchOptions;
        this.watchAttributes = watchAttributes;
    }

    public final boolean execute(final CvsRequestProcessor processor, final FileSink output, final FileSink error, final AppContext appContext, final ValueListener statusListener) throws ClientException
    {
        final NodeVisitor changeSink;
        try
        {
            // An IOException while collecting is wrapped in CommandIOException.
            changeSink = UpdateCollector.collectChanges(files, true, appContext);
        }
        catch (final IOException e)
        {
            throw new CommandIOException(e);
        }
        // The caller's status listener is wrapped with a 0.0 to 0.5 scale before it reaches the
        // counter.
        final DirtyFileCounter dirtyCounter = new DirtyFileCounter(new ScaledProgressListener(statusListener, 0.0, 0.5), changeSink);

        return processor.execute(new FileArgumentCommand(changeSink, files, watchOptions, watchAttributes), dirtyCounter, appContext, this.getState());
    }

    public final String describe()
    {
        final StringBuffer sb = new StringBuffer("watch ");
        sb.append(watchOptions.toString());
        sb.append(' ');
        // The -a attributes appear only when the options report adding, so the summary reads:
        // watch, options, optional -a attributes, then the file names.
        if (watchOptions.isAdding())
        {
            sb.append("-a ");
            sb.append(watchAttributes.toString());
            sb.append(' ');
        }
        CommandTextUtils.appendNames(files, sb);
        return sb.toString();
    }

}
