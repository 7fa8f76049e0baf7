package calmelio;

import java.io.IOException;

/**
 * Updates a file.
 */
public final class FileUpdateCommand extends CvsCommand implements SettingsSink {
    /** The file to update. */
    private final RemoteFilePath file;

    // -A
    /** Whether to reset the sticky flag. */
    private boolean resetSticky;

    // -f
    /** Whether to force the update. */
    private boolean force;

    // -D <date>
    /** Date string. */
    private String date;

    // -r <revision>
    /** The revision to take. */
    private String revision;

    // -k <option>
    /** The default keyword option. */
    private KeywordExpansion keywordMode;

    /**
     * Constructs a new update with default settings.
     * @param path the path of the file to update
     */
    public FileUpdateCommand(final RemoteFilePath path) {
        ValidationChecks.checkNotNull(path);
        this.file = path;
    }

    /**
     * Sends an update request for the file to the server.
     * @param processor the command processor
     * @param output the sink for the output
     * @param errors the sink for the errors
     * @param context the context
     * @param listener the progress listener
     * @return <code>true</code> if the command could be executed
     */
    public final boolean execute(final CvsRequestProcessor processor, final FileSink output, final FileSink errors, final AppContext context,
            final ValueListener listener) throws ClientException {
        // collect files from the current context
        final NodeVisitor collector;
        try {
            // The IOException is rethrown wrapped in CommandIOException.
            collector = UpdateCollector.collectFile(file, context);
        } catch (final IOException e) {
            throw new CommandIOException(e);
        }

        // wrap the viewer to update the logs
        // chain the local context to the views
        final DirtyFileCounter active = new DirtyFileCounter(new ScaledProgressListener(listener, 0.0, 0.5), collector);
        // Progress is split in halves: the counter reports 0 to 0.5 and the log panel 0.5 to 1.0.
        final ChangeSource target = LogPanelController.create(new ScaledProgressListener(listener, 0.5, 1.0), collector);

        final SimpleNodeWrapper merger = new SimpleNodeWrapper(output, context.getTagStore());
        final ChangeSource chained = ChainedChangeSource.chain(merger, target);
        // The error sink is attached only for this run. The finally block detaches it even when
        // execute throws.
        chained.addListener(errors);
        try {
            final CvsUpdateCommand command = new CvsUpdateCommand(collector, resetSticky, force, date, revision,
                    keywordMode, file);
            processor.execute(command, active, context, this.getState());
            // The processor's result isn't inspected. true means no exception was thrown.
            return true;
        } finally {
            // detach the error sink again
            chained.removeListener(errors);
        }
    }

    /** {@inheritDoc}. */
    public final String describe() {
        // Options appear in a fixed order: -l, -A, -f, -k, -r, -D, then the path. An example is
        // "update -l -A -r 1.4 path".
        final StringBuffer buffer = new StringBuffer("update ");

        // always a local command
        buffer.append("-l ");

        // reset sticky
        if (resetSticky) {
            buffer.append("-A ");
        }

        // force
        if (force) {
            buffer.append("-f ");
        }

        // keyword
        if (keywordMode != null) {
            // The mode follows -k without a space.
            buffer.append("-k");
            buffer.append(keywordMode.toString());
            buffer.append(' ');
        }

        // label
        if (revision != null) {
            buffer.append("-r ");
            buffer.append(revision);
            buffer.append(' ');
        }

        // date
        if (date != null) {
            buffer.append("-D ");
            buffer.append(date);
            buffer.append(' ');
        }

        // always exactly 1 argument
        final String path = CvsPathUtils.normalizeEntryPath(file, true);
        buffer.append(path);

        return buffer.toString();
    }

    /** {@inheritDoc}. */
    public final void setEnabled(final boolean enabled) {
        // The enabled flag drives -A.
        this.resetSticky = enabled;
    }

    /** {@inheritDoc}. */
    public final void setVisible(final boolean visible) {
        // The visible flag drives -f.
        this.force = visible;
    }

    /** {@inheritDoc}. */
    public final void setTitle(final String title) {
        // The title becomes the -D date. A blank title leaves -D out.
        this.date = CommandTextUtils.trimToNull(title);
    }

    /** {@inheritDoc}. */
    public final void setLabel(final String label) {
        // The label becomes the -r revision. A blank label leaves -r out.
        this.revision = CommandTextUtils.trimToNull(label);
    }

    /** {@inheritDoc}. */
    public final void setKeywordMode(final KeywordExpansion newMode) {
        this.keywordMode = newMode;
    }
}
