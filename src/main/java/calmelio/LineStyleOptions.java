package calmelio;

/**
 * Resource of line style options.
 */
public final class LineStyleOptions
	implements DiffNavigationSource, StyleSource
{
	/**
	 * Marker label for equal lines.
	 */
	public final static NamedLabel EQUAL_LINE = new NamedLabel("l=");

	/**
	 * Marker label for tilde lines.
	 */
	public final static NamedLabel TILDE_LINE = new NamedLabel("l~");

	/**
	 * Marker label for plus lines.
	 */
	public final static NamedLabel PLUS_LINE = new NamedLabel("l+");

	/**
	 * Marker label for minus lines.
	 */
	public final static NamedLabel MINUS_LINE = new NamedLabel("l-");

	/**
	 * Create for horizontal display.
	 *
	 * @param line Line style settings
	 * @param original Left side selection
	 * @return Line style options
	 */
	public static LineStyleOptions create(ConflictColorSettings line, boolean original)
	{
		// A horizontal layout. original decides between the left and right pane in
		// createFor(DiffPaneSet).
		return new LineStyleOptions(line,
			false,
			original);
	}

	/**
	 * Create for vertical display.
	 *
	 * @param line Line style settings
	 * @return Line style options
	 */
	public static LineStyleOptions createFor(ConflictColorSettings line)
	{
		// A vertical layout always uses the center pane, so leftSide stays false.
		return new LineStyleOptions(line,
			true,
			false);
	}

	private final ConflictColorSettings line;
	private final boolean vertical;
	/**
	 * Only consulted when vertical is false.
	 */
	private final boolean leftSide;

	private LineStyleOptions(ConflictColorSettings line,
		boolean vertical,
		boolean leftSide)
	{
		this.line = line;
		this.vertical = vertical;
		this.leftSide = leftSide;
	}

	/**
	 * Returns the color scheme for these options.
	 *
	 * @return Node properties resource
	 */
	public final NodeStatusProvider getResource()
	{
		return new ColorScheme(
			this,
			line.getAddedBackground(),
			line.getModifiedBackground(),
			line.getRemovedBackground(),
			line.getConflictBackground(),
			vertical);
	}

	/**
	 * Returns verdict for an item.
	 *
	 * @param item Input item
	 * @return True if the item's descriptor is EQUAL
	 */
	public final boolean accepts(ListedItem item)
	{
		// Any item that is not a ResourceNode fails the cast with a ClassCastException.
		ResourceNode resource = (ResourceNode)item;
		DiffBlockStatus descriptor = resource.getDescriptor();
		// Descriptors are compared by identity.
		if (descriptor == DiffBlockStatus.EQUAL) {
			return true;
		}
		return false;
	}

	/**
	 * Returns the equal line marker.
	 *
	 * @return Line style
	 */
	public final NamedLabel getEqualStyle()
	{
		// Every instance returns the same shared static labels.
		return EQUAL_LINE;
	}

	/**
	 * Returns the tilde line marker.
	 *
	 * @return Line style
	 */
	public final NamedLabel getTildeStyle()
	{
		return TILDE_LINE;
	}

	/**
	 * Returns the plus line marker.
	 *
	 * @return Line style
	 */
	public final NamedLabel getPlusStyle()
	{
		return PLUS_LINE;
	}

	/**
	 * Returns the minus line marker.
	 *
	 * @return Line style
	 */
	public final NamedLabel getMinusStyle()
	{
		return MINUS_LINE;
	}

	/**
	 * Returns lines range start of the change.
	 *
	 * @param change Diff change
	 * @return Start line
	 */
	public final int getStart(DiffChange change)
	{
		// Vertical options read the second side of the change and horizontal ones the first.
		// getEnd and innerOf follow the same rule.
		if (vertical) {
			return change.getSecondStart();
		}
		return change.getFirstStart();
	}

	/**
	 * Returns lines range end of the change.
	 *
	 * @param change Diff change
	 * @return End line
	 */
	public final int getEnd(DiffChange change)
	{
		if (vertical) {
			return change.getSecondEnd();
		}
		return change.getFirstEnd();
	}

	/**
	 * Returns lines range extent of the change.
	 *
	 * @param change Diff change
	 * @return Extent
	 */
	public final int innerOf(DiffChange change)
	{
		if (vertical) {
			return change.getSecondExtent();
		}
		return change.getFirstExtent();
	}

	/**
	 * Returns true for horizontal line styles.
	 *
	 * @return True except for vertical styles
	 */
	public final boolean isLeft()
	{
		return !vertical;
	}

	/**
	 * Creates line point from start pair.
	 *
	 * @param pair Start pair
	 * @return New point computed using the pair
	 */
	public final RevealTarget createFor(LinePair pair)
	{
		return MergePointBuilder.buildPoint(pair,
			this,
			0.5);
	}

	/**
	 * Returns the pane for these options.
	 *
	 * @param panes Pane set
	 * @return Matching pane
	 */
	public final ManagedDocument createFor(DiffPaneSet panes)
	{
		// Vertical takes precedence, so leftSide is ignored here.
		if (vertical) {
			return panes.getRightDocument();
		}
		if (leftSide) {
			return panes.getLeftDocument();
		}
		return panes.getMiddleDocument();
	}
}
