/*
 * Holds a revision node, a signed source name, a depth and an expanded flag, all in final fields
 * set once by the constructor. Both label getters return the source's name.
 */
package calmelio;

abstract class AbstractRevisionItem implements Labelled
{
	private final RevisionNode revision;
	private final SignedName source;
	private final int depth;
	private final boolean expanded;

	public final String getLabel2()
	{
		return this.source.getName();
	}

	/**
	 * No argument is checked here, so a null source only shows up when a label is asked for.
	 */
	protected AbstractRevisionItem(final SignedName source, final RevisionNode revision, final int depth, final boolean expanded)
	{
		this.source = source;
		this.revision = revision;
		this.depth = depth;
		this.expanded = expanded;
	}

	public final String getLabel()
	{
		return this.source.getName();
	}

	public final SignedName getSource()
	{
		return this.source;
	}

	public final boolean isExpanded()
	{
		return this.expanded;
	}

	public final int getDepth()
	{
		return this.depth;
	}

	public final RevisionNode getRevision()
	{
		return this.revision;
	}
}
