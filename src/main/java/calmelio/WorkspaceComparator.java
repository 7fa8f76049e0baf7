package calmelio;

final class WorkspaceComparator extends LabelColumn2 {
	public WorkspaceComparator(String label) {
		super(label);
	}

	/**
	 * @return the file status as string
	 */
	protected final String formatValue(Object wrapper) {
		FileNode2 fileNode = (FileNode2) wrapper;

		FileStatus status = fileNode.getState();
		if (status != null) {
			return status.toString();
		}

		// Null for a node without a status.
		return null;
	}

	public int compare(Object a, Object b, boolean ascending) {
		FileNode2 na = (FileNode2) a;
		FileNode2 nb = (FileNode2) b;

		// compare by FileStatus
		FileStatus stA = na.getState();
		FileStatus stB = nb.getState();

		// Nodes without a status are ordered before the direction is applied, so their position
		// does not depend on ascending.
		int statusNullComparison = Comparisons.compareNullity(stA, stB);
		if (statusNullComparison != 0) {
			return statusNullComparison;
		}

		return Comparisons.applyDirection(Comparisons.compareNullSafe(stA, stB), ascending);
	}
}
