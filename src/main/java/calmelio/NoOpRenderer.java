/*
 * A single shared renderer for a gutter column that takes no space; the private constructor leaves
 * INSTANCE as the only one.
 */
package calmelio;

import java.awt.Graphics;

/**
 * The empty gutter column: no width, nothing painted, no text.
 */
final class NoOpRenderer implements ColumnRenderer
{
    public static final NoOpRenderer INSTANCE = new NoOpRenderer();

    private NoOpRenderer()
    {
    }

    public final void paintCell(AnnotationView view, TextBlockLine line, Graphics graphics, int y)
    {
    }

    public final int columnWidth(AnnotationView view)
    {
        return 0;
    }

    public final String cellText(TextBlockLine line)
    {
        // No text is given as null, not as an empty string.
        return null;
    }
}
