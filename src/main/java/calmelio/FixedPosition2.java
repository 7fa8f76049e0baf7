package calmelio;

import javax.swing.text.Position;

/**
 * Position whose offset never moves, unlike document positions that follow edits.
 */
final class FixedPosition2
	implements Position
{
	public FixedPosition2(final int offset)
	{
		this.offset = offset;
	}

	// ===========================================================================
	//
	// ===========================================================================

	private final int offset;

	//###########################################################################

	public final int getOffset()
	{
		return this.offset;
	}
}
