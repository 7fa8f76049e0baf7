/*
 * Supplies a fresh TableSortState on every createResult call.
 */
package calmelio;

final class TableSortStateFactory implements ResultSupplier
{
	public final Persistable createResult()
	{
		return new TableSortState();
	}
}
