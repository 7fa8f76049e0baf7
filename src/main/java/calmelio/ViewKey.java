package calmelio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

/**
 * The settings a CVS command of one project works with: the project's CVS options (encoding,
 * line endings, command flags) together with the application preferences (connection options).
 * Two keys are equal when they combine the same options and preferences.
 */
public final class ViewKey
{
	private final ProjectSettings options;
	private final GlobalPreferences preferences;

	public static ViewKey of(ProjectSettings options, GlobalPreferences preferences)
	{
		return new ViewKey(options, preferences);
	}

	/**
	 * Uses the project defaults of the preferences.
	 */
	public static ViewKey forView(GlobalPreferences preferences)
	{
		return of(RepositoryRoot.fromSnapshot(preferences).getConfig(), preferences);
	}

	private ViewKey(ProjectSettings options, GlobalPreferences preferences)
	{
		this.options = Preconditions.requireNonNull(options);
		this.preferences = Preconditions.requireNonNull(preferences);
	}

	public void applyOptions(DisplayOptions displayOptions)
	{
		options.applyTo(displayOptions);
	}

	/** Reads local text files in the project encoding. */
	public TextReaderFactory getFileSystem()
	{
		return options.getCommonOptions().getSettings().getReader();
	}

	/** Writes local text files in the project encoding. */
	public WriterFactory getRepository()
	{
		return options.getCommonOptions().getSettings().getWriter();
	}

	/** Writes the line separator of local text files. */
	public TextWritable getFormat()
	{
		return options.getCommonOptions().getState().getLineEndings();
	}

	/** The name of the project encoding. */
	public String getEncodingName()
	{
		return options.getCommonOptions().getSettings().getEncodingName();
	}

	public BomAwareCodec getCodec()
	{
		return BomAwareCodec.create(getFileSystem(), getRepository(), getFormat(),
			options.getCommonOptions().isAutoDetectUtf16());
	}

	/** True if text files are transmitted UTF-8 encoded. */
	public boolean isConnected()
	{
		return options.getCommonOptions().getSettings().isUtf8Transmission();
	}

	public ConnectionOptions getViewState()
	{
		return preferences.getConnectionSettings();
	}

	/**
	 * Stores the files the server sends: templates under the output location, text and binary
	 * files under the source location. Received text gets the local encoding and line endings.
	 */
	public ContentWriter diff(LocalFileLocator output, LocalFileLocator source)
	{
		return new WorkspaceFileWriter(new ReceivedTextConverter(this), output, source,
			AppDirectories.getTempDirectory());
	}

	/**
	 * Sends the local files of the location; text is sent with "\n" line endings.
	 */
	public FileTransmitter lookup(LocalFileLocator source)
	{
		return new FileTransmitter(new SentTextConverter(this), source);
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof ViewKey))
			return false;
		ViewKey other = (ViewKey)obj;
		return options == other.options && preferences == other.preferences;
	}

	public int hashCode()
	{
		return 31 * System.identityHashCode(options) + System.identityHashCode(preferences);
	}

	/**
	 * Copies text, turning "\r\n", "\r" and "\n" each into one line separator written by the
	 * given writable, or into "\n" when it is null.
	 */
	static void copyLines(Reader in, Writer out, TextWritable separator) throws IOException
	{
		boolean afterCr = false;
		int c;
		while ((c = in.read()) != -1)
		{
			if (c == '\n' && afterCr)
			{
				afterCr = false;
				continue;
			}
			afterCr = c == '\r';
			if (c == '\r' || c == '\n')
			{
				if (separator != null)
					separator.write(out);
				else
					out.write('\n');
			}
			else
				out.write(c);
		}
	}

	/** Converts a received text file from the transmission encoding into the local form. */
	private static final class ReceivedTextConverter implements FileComparator
	{
		private final ViewKey key;

		ReceivedTextConverter(ViewKey key)
		{
			this.key = key;
		}

		public void compare(File received, File destination, ContentReaderFactory transmission)
			throws IOException
		{
			Reader in = transmission.createReader(new FileInputStream(received));
			try
			{
				Writer out = key.getRepository().createWriter(new FileOutputStream(destination));
				try
				{
					copyLines(in, out, key.getFormat());
				}
				finally
				{
					out.close();
				}
			}
			finally
			{
				in.close();
			}
		}
	}

	/** Writes a local text file into a temporary copy in the transmission encoding. */
	private static final class SentTextConverter implements FileExporter
	{
		private final ViewKey key;

		SentTextConverter(ViewKey key)
		{
			this.key = key;
		}

		public File convert(File localFile, EncodingWriterFactory transmission) throws IOException
		{
			File copy = File.createTempFile("sending", null, AppDirectories.getTempDirectory());
			Reader in = key.getFileSystem().openReader(new FileInputStream(localFile));
			try
			{
				Writer out = transmission.createWriter(new FileOutputStream(copy));
				try
				{
					copyLines(in, out, null);
				}
				finally
				{
					out.close();
				}
			}
			finally
			{
				in.close();
			}
			return copy;
		}

		public void delete(File localFile)
		{
			localFile.delete();
		}
	}
}
