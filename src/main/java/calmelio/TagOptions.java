/*
 * Two display flags, both true by default, saved and restored as booleans under the keys showTags
 * and showEmptyBranches.
 */
package calmelio;

public final class TagOptions
	implements Persistable
{

	public TagOptions()
	{
		showTags = true;
		showEmptyBranches = true;
	}

	public final boolean isShowTags()
	{
		return showTags;
	}

	public final void setShowTags(boolean isSet)
	{
		showTags = isSet;
	}

	public final boolean isShowEmptyBranches()
	{
		return showEmptyBranches;
	}

	public final void setShowEmptyBranches(boolean isSet)
	{
		showEmptyBranches = isSet;
	}

	public final void saveState(SettingsWriter writer)
	{
		writer.writeBoolean("showTags", showTags);
		writer.writeBoolean("showEmptyBranches", showEmptyBranches);
	}

	public final void restoreState(SafePropertyReader reader)
		throws CvsException4
	{
		// The current value is passed as the fallback, so a missing key keeps whatever the flag
		// held before restoring.
		showTags = reader.getBoolean("showTags", showTags);
		showEmptyBranches = reader.getBoolean("showEmptyBranches", showEmptyBranches);
	}

	private boolean showTags;
	private boolean showEmptyBranches;
}
