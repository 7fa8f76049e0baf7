/*
 * Writes the files gathered by the collector into a deflated zip archive at the target, advancing
 * progress per collected item and checking for cancellation before each one. Directories become
 * empty entries named with a trailing separator. Regular files get time, size and CRC set before
 * their bytes are copied. Items with no relative path are skipped.
 */
package calmelio;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ZipExportTask
	extends FileCollector
{
	private final File target;

	public ZipExportTask(File localPath, File target, boolean includeEntrylessDirectories, boolean includeCvsFiles)
	{
		super(localPath, includeEntrylessDirectories, includeCvsFiles);
		Preconditions.requireNonNull(target);
		this.target = target;
	}

	public final void collect(DoubleListener progress, Selectable output)
    	throws IOException
    {
		progress.setValue(0.0d);
		ZipOutputStream zipAccess = null;

		try
		{
			zipAccess =
				new ZipOutputStream(new BufferedOutputStream(
					new FileOutputStream(this.target), 131072));
			zipAccess.setMethod(ZipOutputStream.DEFLATED);

			// Copy the files.
			for  (final Iterator iter =
					new ProgressIterator(this.getCollected(), progress); iter.hasNext();)
			{
				final File localFile = (File) iter.next();
				final String relativePath;

				Cancelled.checkAbort(output);

				if  (((relativePath = this.relativePath(localFile)) != null))
				{
					if  (localFile.isDirectory())
					{
						final String path = FileUtils.withTrailingSeparator(relativePath);
						final ZipEntry entry = new ZipEntry(path);
						zipAccess.putNextEntry(entry);
						zipAccess.closeEntry();
						continue;
					}

					if  (localFile.isFile())
					{
						final String path = FileUtils.withoutTrailingSeparator(relativePath);
						final ZipEntry entry = new ZipEntry(path);
						entry.setTime(localFile.lastModified());
						entry.setSize(localFile.length());
						// The CRC is computed by a full read of the file before the content is
						// copied, so each file is read twice.
						entry.setCrc(computeCrc(localFile));
						zipAccess.putNextEntry(entry);

						try
						{
							this.copyTo(localFile, zipAccess);
						}
						finally
						{
							// closeEntry runs even when the copy fails, so the entry is ended
							// before the stream is closed.
							zipAccess.closeEntry();
						}
					}
				}
			}
		}
		finally
		{
			if  (zipAccess != null)
			{
				// Exceptions from close are dropped so that they cannot replace one thrown while
				// writing.
				try
				{
					zipAccess.close();
				}
				catch  ( final IOException cause )
				{
					// ignored
				}
			}
		}
	}

	private static long computeCrc(File f)
		throws IOException
	{
		final int bufferSize = 32768;
		final byte[] buffer = new byte[bufferSize];
		final CRC32 crc32 = new CRC32();

		final InputStream in = new FileInputStream(f);

		try
		{
			// read returns -1 at end of file, which ends the loop.
			for  (int byteCount = in.read(buffer); byteCount >= 0; byteCount = in.read(buffer))
			{
				crc32.update(buffer, 0, byteCount);
			}

			return crc32.getValue();
		}
		finally
		{
			in.close();
		}
	}

} /* class ZipExportTask */
