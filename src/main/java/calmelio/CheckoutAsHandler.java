/*
 * Copies the file of each received entry to a fixed output file, then deletes the source file.
 */
package calmelio;

import java.io.File;
import java.io.IOException;

final class CheckoutAsHandler implements LogEntryReceiver
{
	private static final Logger2 LOG = ProviderRegistry.lookup("sm.command.log.checkoutAs");

	private final File outputFile;
	private final ResultHandler3 errorHandler;

	public CheckoutAsHandler(File outputFile, ResultHandler3 errorHandler)
	{
		Preconditions.requireNonNull(outputFile);
		
		this.outputFile = outputFile;
		this.errorHandler = errorHandler;
	}

	@Override
	public void accept(LocalFileEntry entry)
	{
		File rcsFile = entry.getFile();

		try
		{
			FileUtils.copyFile(rcsFile, outputFile);

			// Reached only after a successful copy, so a failed copy leaves the source in place.
			rcsFile.delete();
		}
		catch(IOException e)
		{
			// A failed copy is logged, then passed to the error handler.
			LOG.error("", e);

			FileErrors.reportIOError(e, errorHandler);
		}
	}
}
