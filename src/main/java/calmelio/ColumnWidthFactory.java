/*
 * Supplies a fresh ColumnWidth on every createResult call.
 */
package calmelio;

final class ColumnWidthFactory implements ResultSupplier
{
	public final Persistable createResult()
	{
		return new ColumnWidth();
	}
}
