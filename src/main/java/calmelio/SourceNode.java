package calmelio;

/**
 * A node which is based on a source file path.
 * 
 */
final class SourceNode
	extends LabeledBrowserNode implements TreeRowItem
{
	private final RemoteFilePath source; 

	public SourceNode(RemoteFilePath source)
	{
		// The superclass gets the plain name, while getName returns the display path; a null
		// source throws here.
		super(source.getName());
		this.source = source;
	}
	
	public final String getName()
	{
		return CvsPathUtils.normalizeEntryPath(this.source, true);
	}
	
	/**
	 * @return always <code>null</code>
	 */
	public final String getDescription()
	{
		return null;
	}
	
	/**
	 * Always null; this node has no type.
	 */
	public final RepositoryPath getType()
	{
		return null;
	}

} /* class SourceNode */
