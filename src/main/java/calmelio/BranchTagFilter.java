/*
 * Fixed set of three display choices, each pairing a label with a description. The private
 * constructor keeps these the only instances, so they compare by identity. toString returns the
 * label, so string rendering shows it.
 */
package calmelio;

public final class BranchTagFilter
	implements Labeled
{
	public static final BranchTagFilter BRANCHES_ONLY = new BranchTagFilter("Branches only", "If selected, only branches are shown.");
	public static final BranchTagFilter TAGS_ONLY = new BranchTagFilter("Tags only", "If selected, only tags are shown.");
	public static final BranchTagFilter BRANCHES_AND_TAGS = new BranchTagFilter("Branches and Tags", "If selected, branches and tags are shown.");

	private final String label;
	private final String description;

	private BranchTagFilter(String label, String description)
	{
		this.label = label;
		this.description = description;
	}

	@Override
	public String getLabel()
	{
		return label;
	}

	@Override
	public String toString()
	{
		return label;
	}

	public String getDescription()
	{
		return description;
	}
}
