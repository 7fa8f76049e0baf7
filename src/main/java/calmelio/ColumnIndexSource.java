/*
 * An index filter whose keys are the comparator's right-hand line indexes.
 */
package calmelio;

public final class ColumnIndexSource extends IndexFilter {

	public ColumnIndexSource(LineComparator source) {
		super(source);
	}

	protected final int[] computeKeys(LineComparator source) {
		return source.rightLines();
	}
}
