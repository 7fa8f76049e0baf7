/*
 * Holds the commit-message reminder flag and message count, persisted under two keys.
 */
package calmelio;

public final class CommitMessageSettings implements Persistable
{
	private boolean remindEnabled;

	private int maxMessages = 10;

	public final boolean isRemindEnabled()
	{
		return this.remindEnabled;
	}

	public final void setRemindEnabled(boolean remindEnabled)
	{
		this.remindEnabled = remindEnabled;
	}

	public final int getMaxMessages()
	{
		return this.maxMessages;
	}

	public final void setMaxMessages(int maxMessages)
	{
		// Every stored count passes through RangeUtil.clamp with bounds 10 and 50, including
		// restored values.
		this.maxMessages = RangeUtil.clamp(10, maxMessages, 50);
	}

	public final void saveState(SettingsWriter pw)
	{
		pw.writeBoolean("remindToEnterCommitMessage", this.remindEnabled);
		pw.writeInt("maxCommitMessagesToRemember", this.maxMessages);
	}

	public final void restoreState(SafePropertyReader p) throws CvsException4
	{
		// Current values serve as defaults, so a missing key leaves that setting unchanged, and
		// restoring through the setters re-applies the clamp.
		this.setRemindEnabled(p.getBoolean("remindToEnterCommitMessage", this.isRemindEnabled()));
		this.setMaxMessages(p.getInt("maxCommitMessagesToRemember", this.getMaxMessages()));
	}
}
