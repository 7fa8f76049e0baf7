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
	 * The file is renamed, the error is logged and the file is added to set.
	 */
	public static void quarantineCorrupt(Exception exception, File file, Logger2 logger, Set set)
	{
		String path;

		path = file.getAbsolutePath();
		// The File object added to set still names the original path.
		new File(path).renameTo(new File(path + ".corrupt"));
		logger.error("Error reading file " + path, exception);
		set.add(file);
	}


	/**
	 * This only logs a warning. Nothing is created here.
	 */
	public static void reportMissingFile(FileNotFoundException filenotfoundexception, File file, Logger2 logger)
	{
		logger.warn("File '" + file + "' not found. It will be created automatically. Details: " + filenotfoundexception.getMessage());
	}
}
