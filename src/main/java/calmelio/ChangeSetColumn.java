package calmelio;

/**
 * Shows the change set that a file row belongs to, by its summary; empty for a file in none.
 */
final class ChangeSetColumn extends TextOnlyColumn {
	private final ProjectSet projects;

	public ChangeSetColumn(String title, ProjectSet projects) {
		super(title);
		this.projects = projects;
	}

	protected final String formatValue(Object file) {
		MessageHolder changeSet = projects.getFilters().findItem(file);
		return changeSet != null ? changeSet.getSummary() : null;
	}
}
