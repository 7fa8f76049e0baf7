/*
 * Closes the log's writer, then deletes the file, swallowing any exception; a failed close skips
 * the delete.
 */
package calmelio;

import java.io.File;

final class FileCleanupThread extends Thread
{
	private File   file;
	private BugLog user;

	FileCleanupThread(BugLog user, File file)
	{
		this.user = user;
		this.file = file;
	}

	public final void run()
	{
		try {
			BugLog.writerOf(this.user).close();

			this.file.delete();
		} catch (Exception ignore) {}
	}
}
