/*
 * Keeps two age scales, by date range and by revision range, with the date scale current at first.
 * colorFor turns the current scale's measure of an entry into a saturation. refresh lays out every
 * scale against the shared summary, and setCurrentColorizer switches scale and calls flush.
 */
package calmelio;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;

/**
 * Colours the annotated lines by age, measured by time or by revision: the oldest lines pale,
 * the newest strongest.
 */
final class AgeColorMode extends ViewPlugin
{
	private final LogSummary summary;
	private final List colorizers = new ArrayList();
	private Layoutable currentColorizer;

	public AgeColorMode(AnnotateView view, LogSummary summary)
	{
		super(view);
		this.summary = Preconditions.requireNonNull(summary);
		colorizers.add(new DateRangeScale());
		colorizers.add(new RevisionRangeScale());
		// The date scale is first in the list, so it is the default.
		currentColorizer = (Layoutable) colorizers.get(0);
	}

	/**
	 * Saturation runs from 0.05 at measure 0 to 0.5 at measure 1, e.g. measure 0.5 gives 0.275;
	 * hue 0.1 and full brightness stay fixed.
	 */
	public final Color colorFor(LogEntry entry)
	{
		// Age 0 gives a pale, 1 a strong orange.
		return Color.getHSBColor(0.1f, 0.05f + 0.45f * currentColorizer.measure(entry), 1.0f);
	}

	public final JComponent createComponent()
	{
		return new TimeOrRevisionPanel(this).getPanel();
	}

	public final String getLabel()
	{
		return "Age";
	}

	public final void refresh()
	{
		// Both scales are laid out, not just the current one, so a later switch needs no new
		// layout.
		for (Iterator i = colorizers.iterator(); i.hasNext();)
		{
			((Layoutable) i.next()).layout(summary);
		}
	}

	public final List getColorizers()
	{
		// The live list, not a copy.
		return colorizers;
	}

	public final Layoutable getCurrentColorizer()
	{
		return currentColorizer;
	}

	public final void setCurrentColorizer(Layoutable colorizer)
	{
		currentColorizer = Preconditions.requireNonNull(colorizer);
		flush();
	}
}
