/*
 * Paints one-based line numbers right-aligned in an annotation gutter column, as a stateless
 * shared singleton whose width grows with the line count.
 */
package calmelio;

import java.awt.Color;
import java.awt.Graphics;

public final class LineNumberPainter implements ColumnRenderer
{
    public static final LineNumberPainter INSTANCE = new LineNumberPainter();

    private LineNumberPainter()
    {
    }

    public final void paintCell(AnnotationView view, TextBlockLine line, Graphics graphics, int y)
    {
        // The cast requires a ManagedDocument; the buffer index starts at zero, hence the added 1,
        // so the first line shows 1.
        int lineNo = ((ManagedDocument)view.getDocument()).getBuffer().indexOfLine(line);
        String text = String.valueOf(1 + lineNo);

        graphics.setColor(Color.black);

        int strWidth = view.getMetrics().stringWidth(text);
        // Right-aligns with an 8-pixel margin: in a 40-pixel column, a 16-pixel string starts at x
        // = 40 - 8 - 16 = 16.
        int x = this.columnWidth(view) - 8 - strWidth;

        graphics.drawString(text, x, y);
    }

    /**
     * Always returns null, so no line has a plain-text form here.
     */
    public final String cellText(TextBlockLine line)
    {
        return null;
    }

    public final int columnWidth(AnnotationView view)
    {
        ManagedDocument doc = (ManagedDocument)view.getDocument();
        int digits = LongDigits.countDigits(doc.getBuffer().getLineCount() + 1);
        // Widest possible line number, measured as a run of nines
        String str = StringUtils.padRight("", digits, '9');

        // Adds the same 8 pixels that paintCell subtracts, so even the widest number ends 8 pixels
        // before the column edge.
        return view.getMetrics().stringWidth(str) + 8;
    }
}
