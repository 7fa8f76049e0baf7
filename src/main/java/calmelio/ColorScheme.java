package calmelio;

import java.awt.Color;
import java.util.Collections;

/**
 * Provides colors for diff documents.
 *
 */
public final class ColorScheme implements NodeStatusProvider, Resolver
{
	private final LineStyleOptions colors;
	private final ColorShades addedPaint;
	private final ColorShades addedSelectedPaint;
	private final ColorShades modifiedPaint;
	private final ColorShades modifiedSelectedPaint;
	private final ColorShades conflictPaint;
	private final ColorShades conflictSelectedPaint;
	private final ColorShades ignoredPaint;
	private DiffMarkerRenderer renderer;

	public ColorScheme(LineStyleOptions colors, Color base, Color conflict, Color added, Color ignored, boolean inverted)
	{
		this.colors = colors;
		// inverted swaps which of base and added colors the added and modified paints use;
		// conflict and ignored paints are unaffected.
		addedPaint = inverted ? ColorShades.of(added) : ColorShades.of(base);
		// Each selected variant is the brighter() form of its plain paint's color.
		addedSelectedPaint = inverted ? ColorShades.of(added.brighter()) : ColorShades.of(base.brighter());
		modifiedPaint = inverted ? ColorShades.of(base) : ColorShades.of(added);
		modifiedSelectedPaint = inverted ? ColorShades.of(base.brighter()) : ColorShades.of(added.brighter());
		conflictPaint = ColorShades.of(conflict);
		conflictSelectedPaint = ColorShades.of(conflict.brighter());
		ignoredPaint = ColorShades.of(ignored);
	}

	/**
	 * Returns the colors used for the specified line type.
	 *
	 * @param lineType type of line
	 * @return colors for the line type, or null for equal lines
	 */
	public ColorShades resolve(NamedLabel lineType)
	{
		// Equal lines get no paint; an unknown line type throws.
		if (lineType == LineStyleOptions.EQUAL_LINE)
			return null;
		else if (lineType == LineStyleOptions.TILDE_LINE)
			return conflictPaint;
		else if (lineType == LineStyleOptions.PLUS_LINE)
			return addedPaint;
		else if (lineType == LineStyleOptions.MINUS_LINE)
			return modifiedPaint;
		else
			throw new AppRuntimeException();//cannot-happen
	}

	/**
	 * Returns the colors used for the specified change status.
	 *
	 * @param status change status
	 * @return colors for the status, or null for equal
	 */
	public ColorShades getPaintForStatus(DiffBlockStatus status)
	{
		// The mapping does not follow the names: CHANGED uses the conflict paint, REMOVED the
		// modified paint, CONFLICTED the ignored paint, and each *_EQUAL_BASE status the brighter
		// variant.
		if (status == DiffBlockStatus.CHANGED)
			return conflictPaint;
		else if (status == DiffBlockStatus.CHANGED_EQUAL_BASE)
			return conflictSelectedPaint;
		else if (status == DiffBlockStatus.ADDED)
			return addedPaint;
		else if (status == DiffBlockStatus.ADDED_EQUAL_BASE)
			return addedSelectedPaint;
		else if (status == DiffBlockStatus.REMOVED)
			return modifiedPaint;
		else if (status == DiffBlockStatus.REMOVED_EQUAL_BASE)
			return modifiedSelectedPaint;
		else if (status == DiffBlockStatus.CONFLICTED)
			return ignoredPaint;
		else if (status == DiffBlockStatus.EQUAL)
			return null;
		else
			throw new AppRuntimeException();//cannot-happen
	}

	private LineRootElement getStyle(ResourceNode node)
	{
		final LineStyleOptions options = this.colors;
		final OrderedNodeList orderedNodes;
		// Without ordered nodes, getSide receives null.
		return options.createFor((orderedNodes = node.getOwner()) != null ? (DiffPaneSet) orderedNodes.getOwner() : null).getBuffer();
	}

	/**
	 * One renderer is created lazily and reconfigured on each call, so a returned instance is only
	 * valid until the next call; hidden entries get null.
	 */
	public FrameRenderer getDirectoryInfo(TextBlockLine line)
	{
		final MarkedEntry entry = (MarkedEntry) line;
		if (!entry.isVisibleEntry())
			return null;
		if (this.renderer == null)
			this.renderer = new DiffMarkerRenderer(this.colors, this);
		// A line that no comparison has given inner-line changes has none.
		this.renderer.update(entry, entry.getItems() != null ? entry.getItems() : Collections.EMPTY_LIST);
		return this.renderer;
	}

	/**
	 * Returns the paint for the entry's status, or that of the previous node where it applies.
	 *
	 * @param line directory entry
	 * @param requested whether a paint is wanted at all
	 * @return color for directory entry, or null if not requested
	 */
	public ColorShades getStatusFor(TextBlockLine line, boolean requested)
	{
		final MarkedEntry entry = (MarkedEntry) line;
		if (!requested)
			return null;
		final ResourceNode node;
		// The previous sibling's status is used only if it exists, is not EQUAL, has ordered nodes
		// and hasChange is false for its style; otherwise the entry's own status applies.
		if ((node = (ResourceNode) TreeNavigation.previousSibling((ResourceNode) entry.getNodeValue())) == null || node.getDescriptor() == DiffBlockStatus.EQUAL || node.getOwner() == null || TextNavigation.hasChange(node, this.getStyle(node)))
		{
			return this.getPaintForStatus(((ResourceNode) entry.getNodeValue()).getDescriptor());
		}
		return this.getPaintForStatus(node.getDescriptor());
	}

	/**
	 * Returns the paint for the entry's status, or that of the next node where it applies.
	 *
	 * @param line directory entry
	 * @param requested whether a paint is wanted at all
	 * @return color for directory entry, or null if not requested
	 */
	public ColorShades getStatusForced(TextBlockLine line, boolean requested)
	{
		final MarkedEntry entry = (MarkedEntry) line;
		if (!requested)
			return null;
		final ResourceNode node;
		// Same rule as getStatusFor, applied to the next sibling.
		if ((node = (ResourceNode) TreeNavigation.nextSibling((ResourceNode) entry.getNodeValue())) == null || node.getDescriptor() == DiffBlockStatus.EQUAL || node.getOwner() == null || TextNavigation.hasChange(node, this.getStyle(node)))
		{
			return this.getPaintForStatus(((ResourceNode) entry.getNodeValue()).getDescriptor());
		}
		return this.getPaintForStatus(node.getDescriptor());
	}

	/**
	 * Returns the paint for an entry that is not visible.
	 *
	 * @param line directory entry
	 * @return color for directory entry, or null for visible entries
	 */
	public ColorShades getStatus(TextBlockLine line)
	{
		final MarkedEntry entry = (MarkedEntry) line;
		// Complements getDirectoryInfo: only hidden entries get a status paint here.
		if (!entry.isVisibleEntry())
		{
			return this.getPaintForStatus(((ResourceNode) entry.getNodeValue()).getDescriptor());
		}
		return null;
	}
}
