/*
 * Shows NamedRevisionSpec values by their spec's label and sorts them by comparing specs
 * null-safely, then applying the requested direction.
 */
package calmelio;

/**
 * Column rendering the state.
 */
final class StateColumn extends TextOnlyColumn{
	/**
	 * Constructor.
	 */
	public StateColumn() {		
		super("State");
	}

	/**
	 * {@inheritDoc}
	 */
	protected final String formatValue(final Object value) {
		// The value is cast without a check, so any other type throws ClassCastException.
		final NamedRevisionSpec labelRevision = (NamedRevisionSpec) value;
		return labelRevision.getSpec().getLabel();
	}
	
	/**
	 * {@inheritDoc}
	 */
	public final int compare(final Object obj1, final Object obj2, final boolean ascending) {
		final NamedRevisionSpec labelRevision1 = (NamedRevisionSpec) obj1;
		final NamedRevisionSpec labelRevision2 = (NamedRevisionSpec) obj2;

		return Comparisons.applyDirection(Comparisons.compareNullSafe(
			labelRevision1.getSpec(), labelRevision2.getSpec()), ascending);		
	}
}
