/*
 * Scans the platform's font families on a separate thread, keeping each whose "iiii" and "WWWW"
 * measure equally wide at 12 point; other threads poll the current name, read copies of the list
 * and may cancel between families.
 */
package calmelio;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.font.FontRenderContext;
import java.util.ArrayList;
import java.util.List;

/**
 * Thread that collects the installed font families whose characters all have the same width.
 * getFixedFont names the font being examined and is null once the detection has ended.
 */
final class FixedFontDetector extends Thread
{
    private final Logger2 log;
    private final List fixedFonts = new ArrayList();
    private volatile String fixedFont;
    private volatile boolean cancelled;

    FixedFontDetector(Logger2 log)
    {
        super("Fixed font detection");
        this.log = log;
    }

    public void run()
    {
        final String[] names = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames();
        // No transform and no antialiasing or fractional metrics, so both strings are measured
        // alike.
        final FontRenderContext context = new FontRenderContext(null, false, false);
        for (int i = 0; i < names.length && !cancelled; i++)
        {
            fixedFont = names[i];
            final Font font = new Font(names[i], Font.PLAIN, 12);
            if (font.getStringBounds("iiii", context).getWidth() == font.getStringBounds("WWWW", context).getWidth())
            {
                synchronized (fixedFonts)
                {
                    fixedFonts.add(names[i]);
                }
            }
        }
        log.debug("Fixed fonts: " + fixedFonts);
        // Cleared after the loop, so a poller that sees null gets the final list.
        fixedFont = null;
    }

    public void cancel()
    {
        cancelled = true;
    }

    public String getFixedFont()
    {
        return fixedFont;
    }

    public List getFixedFonts()
    {
        synchronized (fixedFonts)
        {
            // Copied under the lock, so callers can iterate while the scan still adds.
            return new ArrayList(fixedFonts);
        }
    }
}
