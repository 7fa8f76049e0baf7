package calmelio;

import java.awt.Color;
import java.awt.Graphics;

/**
 * The gutter column of an annotate view: for each line the revision, author and date of its last
 * change and, while line numbers are shown, the line number at the right.
 */
final class AnnotationGutterPainter implements ColumnRenderer
{
    private static final int MARGIN = 8;

    private final LogSummary summary;
    private boolean showLineNumber;

    /**
     * The placeholder is not used.
     */
    public AnnotationGutterPainter(LogSummary summary, UnusedPlaceholder unused)
    {
        this.summary = Preconditions.requireNonNull(summary);
    }

    public final void setShowLineNumber(boolean showLineNumber)
    {
        this.showLineNumber = showLineNumber;
    }

    public final void paintCell(AnnotationView view, TextBlockLine line, Graphics graphics, int y)
    {
        graphics.setColor(Color.black);
        String text = cellText(line);
        if (text != null)
        {
            graphics.drawString(text, MARGIN / 2, y);
        }
        if (showLineNumber)
        {
            int lineNo = ((ManagedDocument) view.getDocument()).getBuffer().indexOfLine(line);
            String number = String.valueOf(1 + lineNo);
            graphics.drawString(number, columnWidth(view) - MARGIN - view.getMetrics().stringWidth(number), y);
        }
    }

    /**
     * For example "1.4 alice 2024-03-01", or null for a line without annotation.
     */
    public final String cellText(TextBlockLine line)
    {
        if (!(line.getNodeValue() instanceof LogEntry))
        {
            return null;
        }
        LogEntry entry = (LogEntry) line.getNodeValue();
        StringBuffer text = new StringBuffer(entry.getRepository().getLabel());
        if (entry.getAuthor() != null)
        {
            text.append(' ').append(entry.getAuthor());
        }
        if (entry.getName() != null)
        {
            text.append(' ').append(entry.getName());
        }
        return text.toString();
    }

    /**
     * Wide enough for the longest revision, author and date the summary has seen, plus the line
     * numbers while they are shown.
     */
    public final int columnWidth(AnnotationView view)
    {
        int chars = summary.getMaxNameLength() + summary.getMaxBranchLength() + summary.getMaxMessageLength() + 2;
        int width = view.getMetrics().stringWidth(StringUtils.padRight("", chars, '0')) + MARGIN;
        if (showLineNumber)
        {
            width += LineNumberPainter.INSTANCE.columnWidth(view);
        }
        return width;
    }
}
