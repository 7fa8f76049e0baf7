/*
 * Paints a row of per-offset diff cells for one text line, plus arrow boxes that point at changes
 * outside the shown range. update must run first: it stores the change list and fills the painter
 * array from the line's offsets, which drawFrame then indexes and drawFrameDetailed scans. Each
 * cell's painter comes from one of three border sets, chosen by the change that covers it.
 * Zero-length changes then switch the edge cells to neighbor variants.
 */
package calmelio;

import java.awt.Color;
import java.awt.Graphics;
import java.util.Iterator;
import java.util.List;

public final class DiffMarkerRenderer
	implements FrameRenderer
{
	private final StyleSource layout;
	private final CellBorderSet equalSet;
	private final CellBorderSet addedSet;
	private final CellBorderSet changedSet;
	private final Resolver resolver;

	private List changes;

	/**
	 * Has one entry per character of the offsets string built in update; drawFrame reads entries
	 * start through start + count - 1, so that range must lie within the array.
	 */
	private TagBorderPainter[] painters;

	public DiffMarkerRenderer(StyleSource layout, Resolver resolver)
	{
		this.layout = Preconditions.requireNonNull(layout);
		this.resolver = Preconditions.requireNonNull(resolver);

		this.equalSet = new CellBorderSet(layout.getEqualStyle(), layout.getPlusStyle(),
			"=", resolver);

		this.addedSet = new CellBorderSet(layout.getMinusStyle(), layout.getPlusStyle(),
			"+", resolver);

		this.changedSet =
			new CellBorderSet(layout.getTildeStyle(), layout.getPlusStyle(), "~",
				resolver);
	}

	/**
	 * Cell i goes at x + i * w; with start 2, count 3 and w 8, painters 2, 3 and 4 paint at x, x +
	 * 8 and x + 16.
	 */
	public final void drawFrame(Graphics g, int x, int y, int start, int count, int w, int h)
	{
		for  (int i = 0; i < count; ++i)
		{
			final TagBorderPainter painter = this.painters[start + i];
			painter.paint(g, x + i * w, y, w, h);
		}
	}

	public final void drawFrameDetailed(Graphics g, int leftX, int rightX, int y, int firstLine, int lastLine, int w, int h, int left)
	{
		if (this.changes == null)
		{
			return;
		}

		// Each change that ends before or at firstLine overwrites previousColor, so the last such
		// change in list order decides it. nextColor is taken only from the first change that
		// starts at or after lastLine. A negative bound turns its arrow off.
		Color previousColor = null;
		Color nextColor = null;

		for  (Iterator i = this.changes.iterator(); i.hasNext()  ; )
		{
			final DiffChange change = (DiffChange) i.next();
			final int changeStart = this.layout.getStart(change);
			final int changeEnd = this.layout.getEnd(change);

			// the last change ending at or before the first line
			if  (firstLine >= 0
				&&  (changeEnd < firstLine  ||  changeStart <= changeEnd  &&  changeEnd <= firstLine))
			{
				final NamedLabel changeIndicator =
					styleFor(change, this.layout);
				final ColorShades changeStyle =
					this.resolver.resolve(changeIndicator);
				previousColor = changeStyle.getBaseColor();
			}

			// the first change starting at or after the last line
			if  (lastLine >= 0
				&&  (changeStart > lastLine  ||  changeStart <= changeEnd  &&  changeStart >= lastLine)
				&&  nextColor == null)
			{
				final NamedLabel changeIndicator = styleFor(change, this.layout);
				final ColorShades changeStyle =
					this.resolver.resolve(changeIndicator);
				nextColor = changeStyle.getBaseColor();
			}
		}

		if  (previousColor != null)
		{
			drawMarker("<", previousColor, g, leftX, y, w, h, left);
		}

		if  (nextColor != null)
		{
			drawMarker(">", nextColor, g, rightX - w, y, w, h, left);
		}
	}

	public final void update(TextBlockLine line, List changes)
	{
		this.changes = changes;

		final StyleSource layout = this.layout;
		final CellBorderSet equalState = this.equalSet;
		final CellBorderSet addedState = this.addedSet;
		final CellBorderSet changedState = this.changedSet;

		final String offsets = line.computeOffsets();
		final TagBorderPainter[] painters = new TagBorderPainter[offsets.length()];

		// initialize the states;
		for  (int i = 0; i < painters.length; ++i)
		{
			painters[i] = equalState.getPlain();
		}

		// first pass, fill the main markers
		for  (Iterator i = changes.iterator(); i.hasNext()  ; )
		{
			final DiffChange change = (DiffChange) i.next();

			final int changeStart = layout.getStart(change);
			final int changeEnd = layout.getEnd(change);
			final int changeKind = layout.innerOf(change);

			if  (changeStart <= changeEnd)
			{
				final TagBorderPainter state;

				// innerOf kind 0 selects the changed set and any other kind the added set; when
				// changes overlap, the later one in the list wins the shared offsets.
				if  (changeKind == 0)
				{
					state = changedState.getPlain();
				}
				else
				{
					state = addedState.getPlain();
				}

				for  (int offsetIndex = changeStart; offsetIndex <= changeEnd; ++offsetIndex)
				{
					painters[offsetIndex] = state;
				}
			}
		}

		// second pass, fill delta markers
		for  (Iterator i = changes.iterator(); i.hasNext()  ; )
		{
			final DiffChange change = (DiffChange) i.next();
			final int changeStart = layout.getStart(change);
			final int changeEnd = layout.getEnd(change);

			// A start greater than end is a zero-length change sitting between those offsets. With
			// start 5 and end 4, painter 5 becomes the left-neighbor variant of whatever the first
			// pass chose, and painter 4 its right-neighbor variant. An end of -1, at the line
			// start, touches only painter start.
			if  (changeStart > changeEnd)
			{
				// Delta
				painters[changeStart] = painters[changeStart].getLeftNeighbor();

				if  (changeEnd >= 0)
				{
					painters[changeEnd] = painters[changeEnd].getRightNeighbor();
				}
			}
		}

		this.painters = painters;
	}

	private static void drawMarker(String text, Color color, Graphics g, int x, int y, int w, int h, int left)
	{
		g.setColor(color);
		// The box top sits left pixels above y while the text baseline is y; fill and outline use
		// w - 1 and h - 1 so the one-pixel border stays inside the w by h cell.
		g.fillRect(x, y - left, w - 1, h - 1);
		g.setColor(Color.BLACK);
		g.drawRect(x, y - left, w - 1, h - 1);
		// text
		g.drawString(text, x, y);
	}

	/**
	 * Returns the actual style for the given change.
	 *
	 * @param change	the change for which to obtain its label
	 * @param layout	the layout which contains the style descriptions
	 */
	private static NamedLabel styleFor(DiffChange change, StyleSource layout)
	{
		// Kind 0 must have a positive length, or check fails. On the right side, the tilde and
		// plus styles swap between kind 0 and zero-length changes.
		if  ( change.getKind() == 0 )
		{
			Preconditions.check(change.getLength() > 0, "");
			return layout.isLeft() ? layout.getTildeStyle() : layout.getPlusStyle();
		}
		else
		{
			if  ( change.getLength() == 0 )
			{
				return layout.isLeft() ? layout.getPlusStyle() : layout.getTildeStyle();
			}
			else
			{
				// The minus style is used on both sides.
				return layout.getMinusStyle();
			}
		}
	}

} /* DiffMarkerRenderer */
