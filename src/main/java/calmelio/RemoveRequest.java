package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * The command that implements CVS remove.
 */
final class RemoveRequest extends EntryProcessor implements ResultProducer {

    /** Logger. */
    private static final EventSink log = ConnectionRegistry.connect("javacvs.remove");

    /**
     * The paths that should be removed.
     */
    private final NodeVisitor target;

    /**
     * The files that are passed as arguments.
     */
    private final Collection files;

    /**
     * The recursive parameter.
     */
    private final boolean recursive;

    /**
     * The force parameter.
     */
    private final boolean force;

	public RemoveRequest(NodeVisitor target,Collection files,boolean recursive,boolean force) {
        this.target = target;
		this.files= files;
		this.recursive = recursive;
		this.force = force;
	}

    public final LineItem getResult() {
        // Identifies this command as a remove.
        return CommandTypes.REMOVE;
    }

    /**
	 * Writes the arguments of the command.
     */
    public final void process(CommandWriter writer, AppContext context) throws IOException {
		/*
		 * write args*
		 */
		CommandWriters.writeArg("--", writer);

		// All entries under the target are visited first; the file arguments are written
		// afterwards.
		walkAndReport(target,AcceptAllFilter.INSTANCE,context,writer);
		CommandWriters.writeFiles(files, writer);
    }

			
    
    /**
     * Visits an entry; with the force flag the local file is deleted first and the entry goes out
     * as not on disk, as cvs remove -f does. A file still on disk goes out as it is, and the server
     * refuses to remove it.
     *
     *  @throws IOException if an error occurs when writing the text.
     */
    protected final void visit(
            RemoteFilePath path,
            EntryLine entry,
            boolean recurse,
            RepoPathFilter fileFilter,
            AppContext context,
            CommandWriter writer
    ) throws IOException {
        if (force) {
            try {
                // A failed delete is logged and the visit continues.
                context.getUserSettings().clear(path);
            } catch (IOException e) {
                log.onFailure("", e);
            }
            recurse = false;
        }
        super.visit(path,entry,recurse,fileFilter,context,writer);
    }
 }
