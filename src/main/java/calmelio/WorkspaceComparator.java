/*
 * Table column that shows and sorts working file nodes by their FileStatus.
 */
package calmelio;

final class WorkspaceComparator extends TextOnlyColumn {
	public WorkspaceComparator(String label) {
		super(label);
	}

	/**
	 * @return the file status as string
	 */
	protected final String formatValue(Object wrapper) {
		// Any value that is not a WorkingFileNode throws ClassCastException; a node without a
		// status yields null text.
		WorkingFileNode fileNode = (WorkingFileNode) wrapper;

		FileStatus status = fileNode.getState();
		if (status != null) {
			return status.toString();
		}

		return null;
	}

	public int compare(Object a, Object b, boolean ascending) {
		WorkingFileNode na = (WorkingFileNode) a;
		WorkingFileNode nb = (WorkingFileNode) b;

		// compare by FileStatus
		FileStatus stA = na.getState();
		FileStatus stB = nb.getState();

		// Nullity is decided before the direction is applied, so a node without a status stays on
		// the same side whichever way the column sorts.
		int statusNullComparison = Comparisons.compareNullity(stA, stB);
		if (statusNullComparison != 0) {
			return statusNullComparison;
		}

		return Comparisons.applyDirection(Comparisons.compareNullSafe(stA, stB), ascending);
	}
}
