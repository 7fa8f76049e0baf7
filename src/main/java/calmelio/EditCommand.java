package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

/**
 * This is a command to edit files. Optionally it first checks that the files
 * are not already edited.
 */
public final class EditCommand extends CvsCommand
{
    /**
     * The files to edit.
     */
    private final Collection files;

    /**
     * Creates a new edit command.
     *
     * @param remotePath The only remote path to edit.
     *
     * @return The new edit command.
     */
    public static EditCommand ofSingle(RemotePath remotePath)
    {
        // A single path is wrapped in an immutable singleton collection.
        return new EditCommand(Collections.singleton(remotePath));
    }

    /**
     * Creates a new edit command.
     *
     * @param files The files to edit.
     *
     * @return The new edit command.
     */
    public static EditCommand ofCollection(Collection files)
    {
        // The collection is stored as given, without a copy.
        return new EditCommand(files);
    }

    /**
     * Whether the command should be recursive, editing all directories. Default
     * value is <tt>true</tt>.
     */
    private boolean recursive = true;
    /**
     * Whether to check first that the files are not already edited. Default
     * value is <tt>false</tt>.
     */
    private boolean forceEdit;
    /**
     * An option passed to the edit request. Default value is <tt>false</tt>.
     */
    private boolean printOnly;
    /**
     * The options to use for sending the file updates.
     */
    private OutputOptions outputOptions;

    /**
     * Creates an edit command.
     *
     * @param files The files to edit on the server.
     */
    private EditCommand(Collection files)
    {
        this.files = files;
    }

    @Override
    public boolean execute(CvsRequestProcessor jd, FileSink z,
        FileSink z1, AppContext pl, ValueListener gq)
        throws ClientException
    {
        Set set;
        // "-c" in the .cvsrc edit options forces the check even after setForce(false). forceEdit
        // then stays true for this instance.
        boolean contains = (set = jd.readCvsrcSettings("edit",
            pl)).contains("-c");
        final NodeVisitor visitor;
        try
        {
            visitor = UpdateCollector.collectChanges(files, recursive,
                pl);
        }
        catch (final IOException e)
        {
            throw new CommandIOException(e);
        }
        // Involve .cvsrc by overriding local defaults
        if (contains)
        {
            forceEdit = true;
        }
        // Check that the files are not edited yet
        if (forceEdit)
        {
            // The check uses the first half of the progress, and its counter the first half of
            // that, i.e. 0 to 0.25.
            final ScaledProgressListener firstHalf = new ScaledProgressListener(
                gq, 0, 0.5);
            final DirtyFileCounter counter = new DirtyFileCounter(
                new ScaledProgressListener(firstHalf, 0, 0.5), visitor);
            final ChangedLineDetector o;
            (o = new ChangedLineDetector(pl.getWorkspace().getUser()))
                .addListener(z1);
            try
            {
                final RepositoryFilesArgument resultWriter = new RepositoryFilesArgument(visitor,
                    files, CommandTypes.EDITORS);
                jd.execute(resultWriter, counter, pl, getState());
            }
            finally
            {
                o.removeListener(z1);
            }
            // Fail if the files are already edited.
            if (o.getChanged())
            {
                // When the files are already edited, the message goes to z and the edit itself is
                // not run.
                z.optionChanged(
                    "Cannot edit files, because "
                        + "they already are edited!",
                    true, false);
                return false;
            }
            // The actual edit gets progress 0.5 to 1, so its counter covers 0.5 to 0.75. Without
            // the check, the counter covers 0 to 0.5.
            gq = new ScaledProgressListener(gq, 0.5, 1);
        }
        // Execute command
        final DirtyFileCounter counter = new DirtyFileCounter(
            new ScaledProgressListener(gq, 0, 0.5), visitor);
        return jd.execute(new CvsFileCommand(visitor, forceEdit, printOnly,
            outputOptions), counter, pl, getState());
    }

    @Override
    public String describe()
    {
        final StringBuffer buffer = new StringBuffer("edit ");
        if (!recursive)
        {
            // "-l" is the only option shown; the other flags do not appear in the description.
            buffer.append("-l ");
        }
        CommandTextUtils.appendNames(files, buffer);
        return buffer.toString();
    }

    /**
     * Specifies whether to check first that the files are not already edited.
     *
     * @param value Whether to check first.
     */
    public void setForce(boolean value)
    {
        forceEdit = value;
    }

    /**
     * Sets the print-only option of the edit request.
     *
     * @param value The new option value.
     */
    public void setPrintOnly(boolean value)
    {
        printOnly = value;
    }

    /**
     * Sets the set of options to use.
     *
     * @param value The output format options to use.
     */
    public void setOptions(OutputOptions value)
    {
        outputOptions = value;
    }
}
