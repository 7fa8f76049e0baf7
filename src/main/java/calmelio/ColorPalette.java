package calmelio;

import java.awt.Color;

/**
 * Provides the colors of one pane of a two-pane comparison. The plus color marks where the other
 * side holds lines this side lacks, the tilde color changed lines, the minus color lines only
 * this side holds.
 */
public final class ColorPalette implements NodeStatusProvider, Resolver
{
	private final StyleSource styles;
	private final ColorShades plusPaint;
	private final ColorShades tildePaint;
	private final ColorShades minusPaint;
	private DiffMarkerRenderer renderer;

	public ColorPalette(StyleSource styles, Color plus, Color tilde, Color minus)
	{
		this.styles = styles;
		plusPaint = ColorShades.of(plus);
		// Changed lines show their colour on the changed characters only, not behind the whole row.
		tildePaint = ColorShades.ofOptionallyTransparent(tilde, true);
		minusPaint = ColorShades.of(minus);
	}

	/**
	 * Returns null for equal lines; an unknown style throws.
	 */
	public ColorShades resolve(NamedLabel style)
	{
		if (style == styles.getEqualStyle())
			return null;
		else if (style == styles.getTildeStyle())
			return tildePaint;
		else if (style == styles.getPlusStyle())
			return plusPaint;
		else if (style == styles.getMinusStyle())
			return minusPaint;
		else
			throw new AppRuntimeException();//cannot-happen
	}

	/**
	 * The paint of the block the line belongs to.
	 */
	public ColorShades getStatus(TextBlockLine line)
	{
		return resolve(((DiffBlock) line.getNodeValue()).getEntry());
	}

	/**
	 * The border above a line: a line-less block just before it shows there, else the line's own
	 * block. Null if not requested.
	 */
	public ColorShades getStatusForced(TextBlockLine line, boolean requested)
	{
		return requested ? borderPaint(line, (DiffBlock) TreeNavigation.nextSibling((DiffBlock) line.getNodeValue())) : null;
	}

	/**
	 * The border below a line, after the block that follows it.
	 */
	public ColorShades getStatusFor(TextBlockLine line, boolean requested)
	{
		return requested ? borderPaint(line, (DiffBlock) TreeNavigation.previousSibling((DiffBlock) line.getNodeValue())) : null;
	}

	/**
	 * One renderer is created lazily and updated on each call, so a returned instance is only valid
	 * until the next call; lines without inner-line changes get null.
	 */
	public FrameRenderer getDirectoryInfo(TextBlockLine line)
	{
		final ItemListNode node = (ItemListNode) line;
		if (!node.hasItems())
			return null;
		if (renderer == null)
			renderer = new DiffMarkerRenderer(styles, this);
		renderer.update(line, node.getItems());
		return renderer;
	}

	private ColorShades borderPaint(TextBlockLine line, DiffBlock neighbour)
	{
		if (neighbour == null || neighbour.getEntry() == styles.getEqualStyle()
			|| TextNavigation.hasChange(neighbour, (LineRootElement) line.getParentElement()))
		{
			return getStatus(line);
		}
		return resolve(neighbour.getEntry());
	}
}
