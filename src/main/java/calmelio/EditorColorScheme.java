package calmelio;

import java.awt.Color;

/**
 * The look of an editor: font settings, text and background colours, tab size and the gutter
 * column.
 */
public interface EditorColorScheme
{
    FontSettings getTheme();

    /** The text colour. */
    Color getForeground();

    /** The colour of whitespace marks; null shows none. */
    Color getBackground();

    /** The background of editable text. */
    Color getSelection();

    /** The background of read-only text. */
    Color getCaret();

    /** The background of the gutter column. */
    Color getLineHighlight();

    /** The tab size in characters. */
    int getFontSize();

    /** The gutter column. */
    ColumnRenderer getFont();
}
