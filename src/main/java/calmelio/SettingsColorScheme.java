/*
 * Adapts the text view, font and color settings into an editor color scheme, delegating every
 * getter to the settings on each call instead of caching the values. The font settings are
 * returned as given, while the colors, tab size and gutter column come from the palette and the
 * view settings.
 */
package calmelio;

import java.awt.Color;

public final class SettingsColorScheme implements EditorColorScheme
{
	private final TextViewSettings settings;
	private final FontSettings style;
	private final ColorSettings palette;

	public SettingsColorScheme(final TextViewSettings settings, final FontSettings theme, final ColorSettings colors)
	{
		this.settings = Preconditions.requireNonNull(settings);
		this.style = Preconditions.requireNonNull(theme);
		this.palette = Preconditions.requireNonNull(colors);
	}

	public final FontSettings getFontSettings()
	{
		return this.style;
	}

	public final Color getForeground()
	{
		return this.palette.getForegroundText();
	}

	public final Color getWhitespaceColor()
	{
		// Null when whitespace display is off, even if the palette defines a whitespace color.
		return this.settings.isShowWhitespaces() ? this.palette
				.getForegroundWhitespace() : null;
	}

	public final Color getEditableBackground()
	{
		return this.palette.getBackgroundEditable();
	}

	public final Color getReadOnlyBackground()
	{
		return this.palette.getBackgroundReadOnly();
	}

	public final Color getGutterBackground()
	{
		return this.palette.getBackgroundGutter();
	}

	public final int getTabSize()
	{
		return this.settings.getTabSize();
	}

	public final ColumnRenderer getGutterColumn()
	{
		return this.settings.isShowLineNumbers() ? LineNumberPainter.INSTANCE : NoOpRenderer.INSTANCE;
	}
}
