package calmelio;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * "cvs editors" for files or a directory. The server's lines ("file TAB user TAB date TAB host TAB
 * dir", further editors of the same file without the file name) are collected as the users
 * editing each file, by the file's path relative to the working directory.
 */
public final class EditorsCommand extends CvsCommand implements OptionListener
{
	private final Collection files;
	private final Map editors = new LinkedHashMap();
	private String lastFile;

	public static EditorsCommand forFiles(Collection files)
	{
		return new EditorsCommand(files);
	}

	public static EditorsCommand forDirectory(RemotePath directory)
	{
		return new EditorsCommand(Collections.singleton(directory));
	}

	private EditorsCommand(Collection files)
	{
		this.files = files;
	}

	public final boolean execute(CvsRequestProcessor processor, FileSink output, FileSink error, AppContext context, ValueListener listener)
		throws ClientException
	{
		NodeVisitor visitor;
		try
		{
			visitor = UpdateCollector.collectChanges(files, true, context);
		}
		catch (IOException e)
		{
			throw new CommandIOException(e);
		}
		editors.clear();
		output.addListener((OptionListener)this);
		try
		{
			return processor.execute(new RepositoryFilesArgument(visitor, files, CommandTypes.EDITORS), new DirtyFileCounter(new ScaledProgressListener(listener, 0.0, 0.5), visitor), context, getState());
		}
		finally
		{
			output.removeListener((OptionListener)this);
		}
	}

	public final void optionChanged(String line, boolean error, boolean tagged)
	{
		int tab = line.indexOf('\t');
		if (error || tab < 0)
			return;
		String file = tab == 0 ? lastFile : line.substring(0, tab);
		if (file == null)
			return;
		lastFile = file;
		String user = new TabTokenizer(line.substring(tab + 1)).nextToken();
		String known = (String)editors.get(file);
		editors.put(file, known == null ? user : known + ", " + user);
	}

	/** The files asked about. */
	public final Collection getFiles()
	{
		return files;
	}

	/** Path relative to the working directory -> the users editing it, comma separated. */
	public final Map getEditors()
	{
		return editors;
	}

	public final String describe()
	{
		StringBuffer buffer = new StringBuffer("editors ");
		CommandTextUtils.appendNames(files, buffer);
		return buffer.toString();
	}
}
