package calmelio;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;

/**
 * Splits a file containing conflict markers into two temporary files, one with the
 * "original" side and one with the "new" side of each conflict.
 */
public final class ConflictSplitter
{
	private final Writer originalWriter;
	private final Writer newWriter;
	private final BomAwareCodec streamEncoder;


	/**
	 * Both sides go into two new temp files in fileListTmpDir. They are returned with sourceFile
	 * as the result file. The temp files are not deleted here, even on failure.
	 */
	public static FileSet split(File sourceFile, File fileListTmpDir, ViewKey viewKey) throws IOException
	{
		File originalFile;

		File newFile;

		originalFile = File.createTempFile("conflictSolver", "original", fileListTmpDir);
		newFile = File.createTempFile("conflictSolver", "new", fileListTmpDir);
		BomAwareCodec codec;

		Writer originalWriter;

		Writer newWriter;

		codec = viewKey.getCodec();
		originalWriter = null;
		newWriter = null;
		try
		{
			// Both writers use the view's codec, so the split files keep the source encoding.
			originalWriter = new BufferedWriter(codec.createWriter(new FileOutputStream(originalFile)));
			newWriter = new BufferedWriter(codec.createWriter(new FileOutputStream(newFile)));
			(new ConflictSplitter(originalWriter, newWriter, codec)).process(sourceFile);
		}
		catch (Throwable throwable)
		{
			// On failure, both writers are closed quietly before rethrowing, so the original error
			// is what propagates.
			try
			{
				if (originalWriter != null)
				{
					originalWriter.close();
				}
			}
			catch (IOException ioexception1)
			{
			}
			try
			{
				if (newWriter != null)
				{
					newWriter.close();
				}
			}
			catch (IOException ioexception2)
			{
			}
			throw throwable;
		}
		// Closing flushes the buffered writers. The files are complete only after this step.
		try
		{
			originalWriter.close();
		}
		catch (IOException ioexception)
		{
		}
		try
		{
			newWriter.close();
		}
		catch (IOException ioexception)
		{
		}
		return new FileSet(originalFile, "Original", newFile, "External", sourceFile, "Result", sourceFile, viewKey.getCodec(), viewKey.getCodec(), codec, viewKey.getCodec());
	}


	/**
	 * Create a new ConflictSplitter.
	 *
	 * @param originalWriter  Writer to write the "original version" to
	 * @param newWriter  Writer to write the "newer version" to
	 * @param codec  codec used to read the source file and to end written lines
	 */
	private ConflictSplitter(Writer originalWriter, Writer newWriter, BomAwareCodec codec)
	{
		this.originalWriter = originalWriter;
		this.newWriter = newWriter;
		streamEncoder = codec;
	}


	/**
	 * Marker lines are written to neither file. If the file ends inside a conflict, writing simply
	 * stops.
	 */
	private void process(File file) throws IOException
	{
		BufferedReader bufferedreader;

		ConflictMarker conflictmarker;

		conflictmarker = new ConflictMarker(file.getName());
		bufferedreader = null;
		try
		{
			bufferedreader = new BufferedReader(streamEncoder.openReader(new FileInputStream(file)));
			// 0: outside a conflict, 1: in the original part, 2: in the new part
			byte state;

			String current;

			state = 0;
			// For the lines a, ours marker, b, "=======", c, theirs marker, d, the original file
			// gets a b d and the new file gets a c d.
			for (String line = bufferedreader.readLine(); line != null; line = bufferedreader.readLine())
				if (state == 1)
				{
					if ((current = line).equals("======="))
						state = 2;
					else
						writeLine(line, originalWriter);
				}
				else if (state == 2)
				{
					if (conflictmarker.isTheirsMarker(line))
						state = 0;
					else
						writeLine(line, newWriter);
				}
				else if (conflictmarker.isOursMarker(line))
					state = 1;
				else
				{
					writeLine(line, originalWriter);
					writeLine(line, newWriter);
				}

		}
		catch (Throwable throwable)
		{
			try
			{
				if (bufferedreader != null)
				{
					bufferedreader.close();
				}
			}
			catch (IOException ioexception1)
			{
			}
			throw throwable;
		}
		try
		{
			bufferedreader.close();
		}
		catch (IOException ioexception)
		{
		}
	}


	/**
	 * Line endings come from the codec, not from the input, so the source's own line endings are
	 * replaced.
	 */
	private void writeLine(String s, Writer writer) throws IOException
	{
		writer.write(s);
		streamEncoder.write(writer);
	}
}
