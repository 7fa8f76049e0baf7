package calmelio;

import java.io.File;
import java.io.IOException;

/**
 * An action that creates a checkout of the selected file as another, user-selectable file.
 */
final class CheckOutAsAction extends ModelBoundAction {

	private final ResultHandler3 context;
	private final ListenerRegistry resultCallback;

	/**
	 * Creates an instance of this class for the given parameters.
	 * 
	 * @param	selection					The <code>RevisionSelection</code> providing the selected file.
	 * @param	resultCallback				The <code>ListenerRegistry</code> to pass the created command to.
	 * @param	context						The <code>ResultHandler3</code> to use for accessing the UI.
	 */
	public CheckOutAsAction(RevisionSelection selection,
			ListenerRegistry resultCallback, ResultHandler3 context) {

		super(selection);

		this.resultCallback	= Preconditions.requireNonNull(resultCallback);
		this.context		= Preconditions.requireNonNull(context);

		this.setSmallIcon(IconCache.getInstance().getCheckoutAsIcon());

		// Registers with the selection so this action is told about its changes.
		selection.addListener(this);
	}

	protected final void performOn(Observable src) {

		RevisionSelection			selection;
		CommandLog			commandLog;

		FileResolver		resolver;
		File					file;

		selection	= (RevisionSelection)src;
		commandLog	= selection.getParent();

		SortedTreeNode	node = selection.getSingleFile();
		// Relies on isAvailable: exactly one file is selected and its user object is a Branch.
		String	logRev	= ((Branch)node.getValue()).getName();

		resolver	= FileChooser.create(null, FileParentChecker.create("Check Out As", this.context), null, null);
		// If no file is chosen (a null result), nothing is run.
		if ((file = resolver.resolve(this.context, commandLog.getWorkDir())) != null) {

			// The chosen file's parent must already be an existing directory.
			Preconditions.check(file.getParentFile().isDirectory(), "");

			try {

				FileSyncContext	   writer;
				ChangeMatcher						command;
				CheckoutAsHandler		   handler;

				String	label;

				writer		= commandLog.createWriter("log-checkoutAs", "");
				// No separator is added, so revision name 1.4 gives the label "revision1.4".
				label	= "revision" + logRev;
				handler		= new CheckoutAsHandler(file, this.context);

				command	= CheckoutRunner.createFromNamedSource(commandLog.getCommand(), logRev, label, writer, handler, selection.getRepositoryInfo(), commandLog.getRepository());
				this.resultCallback.addListener(command);
			} catch (IOException ioe) {
				// On an I/O error the report is shown and no command is passed on.
				FileErrors.reportIOError(ioe, this.context);
			}
		}

	}

	protected final boolean isAvailable(Observable src) {

		RevisionSelection			selection;
		SortedTreeNode		node;

		selection	= (RevisionSelection)src;
		if ((node = selection.getSingleFile()) == null)
			return false;

		// Disabled for a branch that has a log; enabled only for a single file without one.
		if (((Branch)node.getValue()).hasLog())
			return false;

		return true;
	}

}
