/*
 * Action target with no actions for one EntryLine; its name is "Entry " plus the entry's text and
 * a newline.
 */
package calmelio;

public final class EntryDescriptor extends NoActionTarget
{
	private final EntryLine entry;

	public EntryDescriptor(EntryLine entry)
	{
		ValidationChecks.checkNotNull(entry);
		
		this.entry = entry;
	}

	@Override
	public String getName()
	{
		return new StringBuffer().append("Entry ").append(entry.toString()).append("\n").toString();
	}

	@Override
	public FileFlag getStatus()
	{
		return super.getStatus();
	}
}
