package calmelio;

import java.util.Comparator;

/**
 * Names and orders the nodes of the file views by their labels, and creates the chain step that
 * runs a CVS command in its context.
 */
public final class CommandFactory
	implements Formatter
{
	/** The label of a {@link LabeledValue}. */
	public String format(Object value)
	{
		return ((LabeledValue)value).getLabel();
	}

	/** Orders {@link LabeledValue}s by their labels. */
	public static Comparator create()
	{
		return new OtNameComparator();
	}

	/**
	 * A step that runs the command in the context, with its messages going to the context's
	 * output.
	 */
	public static ChangeMatcher create(CvsCommand command, FileSyncContext context)
	{
		return new ForwardingCommandRunner(command, context, context.getOperation());
	}
}
