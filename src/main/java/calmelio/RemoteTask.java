/*
 * When run, builds a FilePathPanel from the stored name, revision, module, directory and message.
 * It passes that panel with the result handler to UiResources.isTaskSucceeded and ignores the
 * returned flag.
 */
package calmelio;

import java.io.File;

final class RemoteTask implements Runnable
{
	private File           directory;
	private String         name;
	private String         revision;
	private String         module;
	private ResultHandler3 listener;
	private String         message;

	RemoteTask(BugLog user,
		String name, String revision, String module,
		File directory, String message, ResultHandler3 out)
	{
		// The user argument is not kept.
		this.name      = name;
		this.revision  = revision;
		this.module    = module;
		this.directory = directory;
		this.message   = message;
		this.listener  = out;
	}

	public final void run()
	{
		FilePathPanel handler = new FilePathPanel(this.name, this.revision, this.module, this.directory, this.message);

		UiResources.isTaskSucceeded(handler, this.listener);
	}
}
