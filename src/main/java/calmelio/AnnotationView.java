/*
 * Renders a line-based document with a column reserved at the left edge. Preferred width,
 * model/view mapping and tooltips are all shifted by the tab policy's column width. Text goes
 * through a TabbedLinePainter, whose selection fill comes from a shared ColorFillPainter. paint
 * must run before the line-drawing hooks, because it prepares the painter and caches the status
 * map that drawLine reads. configure replaces colours, tab settings and the column policy, and
 * drops the painter so it is rebuilt.
 */
package calmelio;

import java.awt.Color;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Position;
import javax.swing.text.Segment;

public final class AnnotationView extends PlainView
{
	/**
	 * Fill state shared with segmentPainter; each draw path sets a colour or null just before
	 * painting a segment.
	 */
	private final ColorFillPainter highlights;

	private final SegmentPainter segmentPainter;
	private TabbedLinePainter linePainter;

	/**
	 * Set by paint from the document's source; drawLine reads it for row colours, overlays and
	 * conflict shades.
	 */
	private NodeStatusProvider lineMap;

	private Color selectedTextColor;
	
	private Color backgroundColor;

	private boolean antialias;

	private int tabSize;

	private ColumnRenderer tabPolicy;

	private Color normalTextColor;

	private Color annotationTextColor;

	private Color headerColor;

	/**
	 * x of the rectangle last computed by lineToRect; nextTabStop measures tab cells from here.
	 */
	private int tabOrigin;

	public AnnotationView(Element document)
	{
		super(document);

		this.highlights = new ColorFillPainter();
		this.segmentPainter = new SegmentPainter(highlights);

		selectedTextColor = Color.BLACK;
		backgroundColor = Color.WHITE;
		tabPolicy = NoOpRenderer.INSTANCE;
		tabSize = 4;
		normalTextColor = CellPainter.LIGHT_COLOR;
		annotationTextColor = CellPainter.GRAY_COLOR;
		headerColor = CellPainter.HIGHLIGHT_COLOR;
	}

	@Override
	public float getPreferredSpan(int axis)
	{
		// A root with no lines yields zero span on both axes without consulting PlainView.
		if (getDocument().getDefaultRootElement().getElementCount() == 0)
		{
			return 0.0f;
		}
		else
		{
			float result = super.getPreferredSpan(axis);

			if (axis == X_AXIS)
			{
				result += tabPolicy.columnWidth(this);
			}

			return result;
		}
	}

	@Override
	public Shape modelToView(int offset, Shape allocation, Position.Bias bias) throws BadLocationException
	{
		if (getDocument().getDefaultRootElement().getElementCount() == 0)
		{
			// With no lines there is no valid offset, so every offset is rejected.
			throw new BadLocationException("", offset);
		}
		else
		{
			Rectangle result = (Rectangle) super.modelToView(offset, allocation, bias);
			result.x += tabPolicy.columnWidth(this);
			return result;
		}
	}

	@Override
	public int viewToModel(float x, float y, Shape alloc, Position.Bias[] bias)
	{
		// Removes the column width so x is measured from the text start, undoing the shift added
		// in modelToView.
		return super.viewToModel(x - tabPolicy.columnWidth(this), y, alloc, bias);
	}

	@Override
	protected int getTabSize()
	{
		return tabSize;
	}

	@Override
	public float nextTabStop(float x, int tabOffset)
	{
		// A tab cell is tabSize widths of 'm'. Example: tabSize 4 and 'm' 7 px wide give 28; with
		// tabOrigin 10 and x 45, cell (45-10)/28 = 1, so the next stop is 10 + 28*2 = 66.
		int tabBase = tabSize * metrics.charWidth('m');

		// A zero cell width would divide by zero below, so x is returned unchanged.
		if (tabBase == 0)
		{
			return x;
		}

		int tabCellNumber = ((int) x - tabOrigin) / tabBase;

		return tabOrigin + tabBase * (tabCellNumber + 1);
	}

	@Override
	public void paint(Graphics g, Shape allocation)
	{
		Rectangle visibleRect = ((Editor) getContainer()).getVisibleRect();

		// Nothing is visible horizontally, so painting is skipped entirely.
		if (visibleRect.width == 0)
		{
			return;
		}

		TabbedLinePainter lp = getPainter();

		// Hands the painter the horizontal range in view and a left offset equal to the column
		// width.
		lp.setSelection(visibleRect.x, visibleRect.x + visibleRect.width);
		lp.setX(tabPolicy.columnWidth(this));

		this.lineMap = ((ManagedDocument) getDocument()).getSource().getResource();
		
		Graphics2D g2d = (Graphics2D) g;

		// The previous antialias hint is saved so the finally block restores it even if painting
		// throws.
		Object oldTextRenderingHint = g2d.getRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING);

		g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, antialias ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

		try
		{
			super.paint(g, allocation);
		}
		finally
		{
			g2d.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, oldTextRenderingHint);
		}
	}

	@Override
	protected void drawLine(int line, Graphics g, int x, int y)
	{
		TextBlockLine lineElement = (TextBlockLine) getElement().getElement(line);

		ManagedDocument document = (ManagedDocument) getDocument();

		// Row background first; the text colour depends on whether the document is modified.
		CellPainter.paintRow(this, g, lineElement, y, lineMap, document.isModified() ? normalTextColor : annotationTextColor, headerColor);

		segmentPainter.setOverlay(lineMap.getDirectoryInfo(lineElement));

		// Shifts text right by the painter's X, which paint set to the column width.
		x += linePainter.getX();

		Preconditions.check(lineElement.isLeaf(), "");

		int startOffset = lineElement.getStartOffset();
		int endOffset = lineElement.getEndOffset();

		linePainter.setBaseOffset(startOffset);

		// Lines overlapping the selection go through PlainView, which splits them into
		// drawSelectedText and drawUnselectedText. With an empty selection, that is only the
		// caret's line. All other lines are painted in one pass with no fill.
		if (endOffset >= ((Editor) getContainer()).getSelectionStart() && startOffset <= ((Editor) getContainer()).getSelectionEnd())
		{
			super.drawLine(line, g, x, y);
		}
		else
		{
			// Draw the whole line's text without selection.
			Segment segment = new Segment();
			// Text for this path comes from the line element's computeOffsets, not from the
			// document.
			segment.array = lineElement.computeOffsets().toCharArray();
			segment.offset = 0;
			segment.count = segment.array.length;

			highlights.setColor(null);

			linePainter.paintSegment(segment, x, y, g, lineElement.getStartOffset(), selectedTextColor, segmentPainter);
		}

		LineRootElement buffer = document.getBuffer();

		// Conflict shades above and below the line depend on whether the neighbouring lines
		// differ.
		ColorShades preConflict = lineMap.getStatusForced(lineElement, TextNavigation.hasPreviousDifferent(lineElement, buffer));
		ColorShades postConflict = lineMap.getStatusFor(lineElement, TextNavigation.hasNextDifferent(lineElement, buffer));

		CellPainter.paintLines(g, y, getMetrics(), preConflict, postConflict);

		linePainter.paintSelection(g, y, segmentPainter);
	}

	@Override
	protected int drawUnselectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException
	{
		Document document = getDocument();

		Segment segment = new Segment();
		document.getText(p0, p1 - p0, segment);

		highlights.setColor(null);

		return linePainter.paintSegment(segment, x, y, g, p0, selectedTextColor, segmentPainter);
	}

	@Override
	protected int drawSelectedText(Graphics g, int x, int y, int p0, int p1) throws BadLocationException
	{
		Document document = getDocument();

		Segment segment = new Segment();
		document.getText(p0, p1 - p0, segment);

		Editor container = (Editor) getContainer();

		Color textColor;

		// A visible selection gets the editor's selection fill and selected-text colour; a hidden
		// one is painted like plain text.
		if(container.getCaret().isSelectionVisible())
		{
			highlights.setColor(container.getSelectionColor());
			
			textColor = container.getSelectedTextColor();
		}
		else
		{
			highlights.setColor(null);
			
			textColor = selectedTextColor;
		}

		return this.linePainter.paintSegment(segment, x, y, g, p0, textColor, segmentPainter);
	}

	@Override
	public String getToolTipText(float x, float y, Shape allocation)
	{
		int tabOffsetX = tabPolicy.columnWidth(this);

		// Only points inside the left column get a per-line tooltip from the tab policy; elsewhere
		// PlainView decides.
		if (tabOffsetX >= x)
		{
			int index = viewToModel(x, y, allocation, new Position.Bias[] { Position.Bias.Backward });

			// A negative offset or no line at the offset yields no tooltip.
			if (index < 0)
			{
				return null;
			}

			LineRootElement buffer = ((ManagedDocument) getDocument()).getBuffer();

			TextBlockLine lineElement = buffer.getLineAt(index);

			if (lineElement == null)
			{
				return null;
			}

			return tabPolicy.cellText(lineElement);
		}
		else
		{
			return super.getToolTipText(x, y, allocation);
		}
	}

	@Override
	protected Rectangle lineToRect(Shape alloc, int line)
	{
		Rectangle rect = super.lineToRect(alloc, line);
		// Records the line's x so nextTabStop aligns tabs to the text start rather than to the
		// view edge.
		tabOrigin = rect.x;
		return rect;
	}

	public TabbedLinePainter getPainter()
	{
		// Built lazily from the current metrics and background colour.
		if (linePainter == null)
		{
			linePainter = new TabbedLinePainter(getMetrics(), this, backgroundColor);
		}

		return linePainter;
	}

	public ColumnRenderer getTabPolicy()
	{
		return tabPolicy;
	}
	
	public FontMetrics getMetrics()
	{
		// metrics is PlainView's field; when unset, it is filled from the container's font.
		if(metrics == null)
		{
			Container container = getContainer();
			metrics = container.getFontMetrics(container.getFont());
		}
		return metrics;
	}

	public void configure(
			int tabSize,
			boolean antialias,
			Color selectedTextColor,
			Color backgroundColor,
			Color normalTextColor,
			Color annotationTextColor,
			Color headerColor,
			ColumnRenderer tabPolicy)
	{
		Preconditions.requireNonNull(selectedTextColor);
		Preconditions.requireNonNull(normalTextColor);
		Preconditions.requireNonNull(annotationTextColor);
		Preconditions.requireNonNull(headerColor);
		Preconditions.requireNonNull(tabPolicy);
		
		this.selectedTextColor = selectedTextColor;
		this.backgroundColor = backgroundColor;
		this.normalTextColor = normalTextColor;
		this.annotationTextColor = annotationTextColor;
		this.headerColor = headerColor;
		this.antialias = antialias;
		this.tabSize = tabSize;
		this.tabPolicy = tabPolicy;

		// Makes the next getPainter call build a painter with the new background colour.
		this.linePainter = null;
	}
}
