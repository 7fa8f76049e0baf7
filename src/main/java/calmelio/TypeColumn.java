/*
 * Shows a file node's KeywordMode as its display name, with the mode's description as the tooltip,
 * and sorts rows by that mode.
 */
package calmelio;

/**
 * A column that renders the <code>KeywordMode</code> of a {@link WorkingFileNode}.
 */
final class TypeColumn extends TextOnlyColumn {

	/**
	 * Creates a new instance of this class.
	 */
	public TypeColumn() {

		super("Type");
	}

	protected final String formatValue(Object obj) {

		WorkingFileNode	node;
		KeywordMode			mode;

                node = (WorkingFileNode)obj;

		mode	= node.getKeywordMode();
		// When there is no mode, the tooltip is cleared and no text is shown.
		if (mode != null) {
			this.setToolTipText(mode.getDescription());
			return mode.getDisplayName();
		}

		this.setToolTipText(null);
		return null;
	}

	public final int compare(Object obj1, Object obj2, boolean asc) {

		WorkingFileNode	a;
		WorkingFileNode	b;

		KeywordMode	ctA;
		KeywordMode	ctB;

		int			v;

                a = (WorkingFileNode)obj1;
                b = (WorkingFileNode) obj2;

		ctA	= a.getKeywordMode();
		ctB	= b.getKeywordMode();

		// Nullity is returned before the direction is applied, so rows with and without a mode
		// keep their relative order in both sort directions.
		v	= Comparisons.compareNullity(ctA, ctB);
		if (v != 0)
			return v;

		// Only pairs that both have a mode reach this compare.
		v		= Comparisons.compareNullSafe(ctA, ctB);

		return Comparisons.applyDirection(v, asc);
	}
}
