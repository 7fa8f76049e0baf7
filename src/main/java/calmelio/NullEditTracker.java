package calmelio;

import javax.swing.text.Position;

/**
 * Do-nothing edit tracker that ignores all edits.
 *
 *
 */
public final class NullEditTracker implements DocumentEditor
{
	/**
	 * Each call returns a new instance; the class holds no state.
	 */
	public static DocumentEditor newInstance()
	{
		return new NullEditTracker();
	}

	private NullEditTracker()
	{
		super();
	}

	@Override
	public final boolean isEditable()
	{
		// Always false, because every edit is ignored.
		return false;
	}

	@Override
	public final Position createPosition(final int offs)
	{
		// The offset is only wrapped in a FixedPosition. Nothing here moves it when the text is
		// later edited.
		return new FixedPosition(offs);
	}

	/**
	 * removeText and insertText ignore all edits by design.
	 */
	@Override
	public final void removeText(final ManagedDocument doc, final int offs, final int length)
	{
	}
	@Override
	public final void insertText(final ManagedDocument doc, final int offs, final String text)
	{
	}
}
// END OF FILE
