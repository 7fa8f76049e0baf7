/*
 * Supplies an annotate view's colours, tab size, font and gutter, reading the settings objects on
 * every call, so their later changes show at the next query. The gutter is a single painter built
 * from the log summary.
 */
package calmelio;

import java.awt.Color;

public final class AnnotationColorScheme implements EditorColorScheme {
    private final TextViewSettings settings;
    private final FontSettings fontSettings;
    private final ColorSettings colorSettings;
    private final AnnotationGutterPainter gutterPainter;

    public AnnotationColorScheme(TextViewSettings tvs, FontSettings fs, ColorSettings cf, LogSummary sq, UnusedPlaceholder ob) {
        // The three settings must be non-null; the summary is checked by the painter's own
        // constructor.
        settings = Preconditions.requireNonNull(tvs);
        fontSettings = Preconditions.requireNonNull(fs);
        colorSettings = Preconditions.requireNonNull(cf);
        gutterPainter = new AnnotationGutterPainter(sq, ob);
    }

    public final Color getWhitespaceColor() {
        // Null while whitespace display is switched off.
        return settings.isShowWhitespaces() ? colorSettings.getForegroundWhitespace() : null;
    }

    public final Color getForeground() {
        return colorSettings.getForegroundText();
    }

    public final Color getEditableBackground() {
        return colorSettings.getBackgroundEditable();
    }

    public final Color getReadOnlyBackground() {
        return colorSettings.getBackgroundReadOnly();
    }

    public final int getTabSize() {
        return settings.getTabSize();
    }

    public final FontSettings getFontSettings() {
        return fontSettings;
    }

    public final Color getGutterBackground() {
        return colorSettings.getBackgroundGutter();
    }

    public final ColumnRenderer getGutterColumn() {
        // The line-number flag is copied from the settings each time the gutter is asked for.
        gutterPainter.setShowLineNumber(settings.isShowLineNumbers());
        return gutterPainter;
    }
}
