/*
 * Builds a two-option radio panel that chooses between the first revision-range colorizer and the
 * first date-range colorizer of an age color mode. The constructor preselects the option matching
 * the mode's current colorizer. handle writes the chosen colorizer back to the mode whenever a
 * button reports a change.
 */
package calmelio;

import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComponent;

final class TimeOrRevisionPanel implements FieldChangeListener
{
	private final AgeColorMode owner;
	private final RadioButtonField         timeButton;
	private final RadioButtonField         revisionButton;
	private final FormBuilder  layout;

	public TimeOrRevisionPanel(final AgeColorMode owner)
	{
		this.owner = Preconditions.requireNonNull(owner);

		final ButtonGroup group           = new ButtonGroup();
		final AgeColorMode parent = this.owner;

		// Sharing one button group keeps the two options mutually exclusive.
		this.timeButton     = new RadioButtonField("Time", group);
		this.revisionButton = new RadioButtonField("Revision", group);

		// Register the events on the two radio buttons.
		this.timeButton.addListener(this);
		this.revisionButton.addListener(this);

		// Select the appropriate button.
		if (parent.getCurrentColorizer() == TimeOrRevisionPanel.findFirstOfType(parent, RevisionRangeScale.class))
		{
			// Revision is chosen only when the current colorizer is the very first revision-range
			// colorizer in the list; every other case falls back to time.
			this.revisionButton.select();
		}
		else
		{
			this.timeButton.select();
		}

		// Now register the button updates.
		this.revisionButton.addListener(this);

		// Now setup the layout for the two options.
		this.layout = new FormBuilder();

		final int insets = this.layout.addColumn(0, null);

		this.layout.add(this.revisionButton.getComponent(), this.layout.addRow(0, null), insets);
		this.layout.addSmallGapRow();
		this.layout.add(this.timeButton.getComponent(), this.layout.addRow(0, null), insets);
	}

	/**
	 * Reads only the revision button: unchecked means time, so the two-button group needs no
	 * second test.
	 */
	public final void handle(final VisibleComponent page)
	{
		final AgeColorMode parent = this.owner;
		final Layoutable         colorizer = (this.revisionButton.isChecked()) ? TimeOrRevisionPanel.findFirstOfType(parent, RevisionRangeScale.class) : TimeOrRevisionPanel.findFirstOfType(parent, DateRangeScale.class);

		this.owner.setCurrentColorizer(colorizer);
	}

	public final JComponent getPanel()
	{
		return this.layout.getContainer();
	}

	/**
	 * Scans the mode's colorizers in list order and returns the first that is an instance of the
	 * class, so later matches are ignored.
	 */
	private static Layoutable findFirstOfType(final AgeColorMode parent, final Class colorizerType)
	{
		// Take the first colorizer of the given class.
		final List colorizers = parent.getColorizers();

		Layoutable colorizer;

		for (final Layoutable colorizer1 : (List<Layoutable>)colorizers)
		{
			colorizer = colorizer1;

			if (colorizerType.isInstance(colorizer))
			{
				return colorizer;
			}
		}

		// Reached only when no colorizer matched; the check is given false here, and null is
		// returned only if it lets execution continue.
		Preconditions.check(false, "");

		return null;
	}
}
// END OF FILE
