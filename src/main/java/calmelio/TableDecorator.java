/*
 * Adds drag support and a row selector to the table of a file selection model, but only on Java
 * 1.5 or later.
 */
package calmelio;

public final class TableDecorator {

	public static void install(final FileSelectionModel model) {
		// The null check runs before the version test, so a null model fails on any Java version.
		Preconditions.requireNonNull(model);

		if (!JavaVersion.isAtLeast15()) {
			return;
		}

		final FileTable table = model.getTreeNodes();
		TableDragSupport.install(table, 2, new NoOpHandler());

		RowSelector.install(table, new ComparatorListHandler(model));
	}

}
