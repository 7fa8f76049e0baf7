package calmelio;

/**
 * A format converter that formats non-null objects and returns <code>null</code> for <code>null</code>.
 *
 */
public abstract class NullSafeStringConverter extends TitledRenderer
{	
    
	protected NullSafeStringConverter(String nullString)
	{
		super(Alignment.RIGHT, nullString);
	}

	/**
	 * A null node yields null, so formatValue never sees null.
	 */
	protected final String getText2(Object node)
	{
		return node == null ? null : formatValue(node);
	}
	
}
