/*
 * Builds a CVS unedit command over a collection of files. execute collects the files' changes with
 * UpdateCollector. runUnedit then sends an UneditRequest through the request processor, counting
 * dirty files and scaling progress with bounds 0 and 0.8. describe renders the command text.
 */
package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;

public final class UneditCommand extends CvsCommand {

	private final Collection files;


	public static boolean runUnedit(NodeVisitor updates, OutputOptions listener,
			AppContext resolver, ValueListener progressListener, CvsRequestProcessor processor, CvsCommand command) throws ClientException {
		ValueListener percentListener = new ScaledProgressListener(progressListener, 0, 0.8);
		DirtyFileCounter listener2 = new DirtyFileCounter(percentListener, updates);
		// Returns whether the processor reported the request as completed.
		boolean completed = processor.execute(new UneditRequest(updates, listener), listener2, resolver, command.getState());	
		return completed;
	}

	
	public static UneditCommand of(RemotePath file) {
		return new UneditCommand(Collections.singleton(file));
	}
	
	public static UneditCommand ofCollection(Collection files) {
		return new UneditCommand(files);
	}

	
	private boolean localOnly = true;
	
	private UneditCommand(Collection files) {
		this.files = files;
		localOnly = true;
	}


	public boolean execute(CvsRequestProcessor processor, FileSink dispatcher, FileSink listener2, AppContext resolver, ValueListener progressListener) throws ClientException {
		NodeVisitor updates;
		try {
			updates = UpdateCollector.collectChanges(files, localOnly, resolver);
		} catch (IOException e) {
			throw new CommandIOException(e);
		}
		return runUnedit(updates, null, resolver, progressListener, processor, this);
	}


	public String describe() {
		// The command text is "unedit ", an optional "-l ", then the file names appended by
		// CommandTextUtils.
		StringBuffer buffer = new StringBuffer("unedit ");
		if (! localOnly) {
			buffer.append("-l ");					
		}
		CommandTextUtils.appendNames(files, buffer);
		return buffer.toString();
	}

}
