/*
 * A FileChooser that drops the given picker, passing null instead, and opens on ProjectFrame's
 * main instance.
 */
package calmelio;

final class NullStickyOperation extends FileChooser
{
	NullStickyOperation(FileFilterSet filters, FileAcceptor out, WildcardPatternResolver picker, String title)
	{
		super(filters, out, null, title);
	}

	protected final ProjectFrame newDialog()
	{
		return ProjectFrame.getInstance();
	}
}
