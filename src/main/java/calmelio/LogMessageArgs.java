package calmelio;

import java.io.IOException;
import java.util.Collection;

/**
 * The requests of an admin command that sets a log message: "-m revision:message", then the
 * entries of the files and the files themselves.
 */
final class LogMessageArgs extends EntryProcessor implements ResultProducer
{
	private final NodeVisitor visitor;
	private final Collection files;
	private final String argument;

	LogMessageArgs(NodeVisitor visitor, Collection files, String argument)
	{
		this.visitor = visitor;
		this.files = files;
		this.argument = argument;
	}

	public final LineItem getResult()
	{
		return CommandTypes.LOG;
	}

	public final void process(CommandWriter writer, AppContext context) throws IOException
	{
		CommandWriter2.writeMessage(argument, writer);
		CommandWriter2.writeArg("--", writer);
		walkAndReport(visitor, AcceptAllFilter.INSTANCE, context, writer);
		CommandWriter2.writeFiles(files, writer);
	}
}
