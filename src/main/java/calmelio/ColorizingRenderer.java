/*
 * Status provider that shades a log line with the color the installed colorizer plugin picks for
 * its LogEntry. The forced, directory and for-lookups always return null.
 */
package calmelio;

import java.awt.Color;

public final class ColorizingRenderer implements NodeStatusProvider, ResourceProvider
{
    private ViewPlugin colorizer;

    public final NodeStatusProvider getResource()
    {
        return this;
    }

    public final ColorShades getStatusForced(TextBlockLine line, boolean b)
    {
        return null;
    }

    public final ColorShades getStatusFor(TextBlockLine line, boolean b)
    {
        return null;
    }

    public final ColorShades getStatus(TextBlockLine line)
    {
        // The line's node value must be a LogEntry; any other type throws ClassCastException.
        LogEntry entry = (LogEntry)line.getNodeValue();
        Color color;

        if (colorizer != null)
            color = colorizer.colorFor(entry);
        else
            color = null;

        // With no colorizer installed, or when the plugin returns null, the line gets no shading.
        if (color != null)
            return ColorShades.of(color);

        return null;
    }

    public final FrameRenderer getDirectoryInfo(TextBlockLine line)
    {
        return null;
    }

    public final void setColorizer(ViewPlugin plugin)
    {
        Preconditions.requireNonNull(plugin);
        colorizer = plugin;
        colorizer.flush();
    }
}
