package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * The command that implements CVS remove.
 */
final class RemoveCommand2 extends EntryProcessor implements ResultProducer {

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

	public RemoveCommand2(NodeVisitor target,Collection files,boolean recursive,boolean force) {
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
		CommandWriter2.writeArg("--", writer);

		// All entries under the target are visited first; the file arguments are written
		// afterwards.
		walkAndReport(target,AcceptAllFilter.INSTANCE,context,writer);
		CommandWriter2.writeFiles(files, writer);
    }

			
    
    /**
     * Visits an entry; with the recursive or force flag set the entry is
     * not visited recursively. With the recursive flag set the user settings
     * are refreshed for the entry first.
     *
     *  @throws IOException if an error occurs when writing the text.
     */
    protected final void visit(
            RepositoryPath3 valueLookup,
            EntryLine values,
            boolean recurse,
            NodeFilter2 options,
            AppContext input,
            CommandWriter required
    ) throws IOException {
        if (recursive) {
            try {
                // A failed refresh is logged and the visit continues.
                input.getUserSettings().clear(valueLookup);
            } catch (IOException e) {
                log.onFailure("", e);
            }
            // With the recursive flag the entry's own visit does not recurse.
            recurse = false;
        }
        if (force) {
            // The force flag also turns recursion off, with or without the recursive flag.
            recurse = false;
        }
        super.visit(valueLookup,values,recurse,options,input,required);
    }
 }
