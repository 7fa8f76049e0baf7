/*
 * A FileChooser that passes all arguments through unchanged and opens on ProjectFrame's secondary
 * instance.
 */
package calmelio;

final class StickyOperation extends FileChooser
{
	StickyOperation(FileFilterSet filters, FileAcceptor dispatcher, WildcardPatternResolver picker, String title)
	{
		super(filters, dispatcher, picker, title);
	}

	protected final ProjectFrame newDialog()
	{
		return ProjectFrame.getSecondaryInstance();
	}
}
