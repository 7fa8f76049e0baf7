/*
 * Static helpers that report file problems. An I/O error is shown to the user through a task
 * dialog. A corrupt file is renamed aside and logged. A missing file is only logged as a warning.
 */
package calmelio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Set;

public final class FileErrors
{
	public static void reportIOError(IOException ioexception, ResultHandler3 resultHandler)
	{
		UiResources.runRemoteTask("Processing Command", "An I/O-error occured.", "Details:\n" + ioexception.getMessage(), resultHandler);
	}


	/**
	 * The file is renamed, the error is logged and the backup file is added to set if the rename succeeded.
	 */
	public static void quarantineCorrupt(Exception exception, File file, Logger2 logger, Set set)
	{
		String path;
		File backup;

		path = file.getAbsolutePath();
		// The backup sits next to the file with ".corrupt" appended, e.g. /x/a.cfg becomes
		// /x/a.cfg.corrupt. If a file by that name already exists, renameTo may fail.
		backup = new File(path + ".corrupt");
		boolean renamed = new File(path).renameTo(backup);
		// The error is logged whether or not the rename worked, and the caller's set only learns
		// of a backup that really exists.
		logger.error("Error reading file " + path, exception);
		if (renamed)
		{
			set.add(backup);
		}
		else
		{
			logger.warn("Could not rename file '" + path + "' to '" + backup + "'.");
		}
	}


	public static void reportMissingFile(FileNotFoundException filenotfoundexception, File file, Logger2 logger)
	{
		logger.warn("File '" + file + "' not found. It will be created automatically. Details: " + filenotfoundexception.getMessage());
	}
}
