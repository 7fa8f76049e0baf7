package calmelio;

import java.awt.Color;

/**
 * The look of an editor: font settings, text and background colours, tab size and the gutter
 * column.
 */
public interface EditorColorScheme
{
    FontSettings getFontSettings();

    /** The text colour. */
    Color getForeground();

    /** The colour of whitespace marks; null shows none. */
    Color getWhitespaceColor();

    /** The background of editable text. */
    Color getEditableBackground();

    /** The background of read-only text. */
    Color getReadOnlyBackground();

    /** The background of the gutter column. */
    Color getGutterBackground();

    /** The tab size in characters. */
    int getTabSize();

    /** The gutter column. */
    ColumnRenderer getGutterColumn();
}
