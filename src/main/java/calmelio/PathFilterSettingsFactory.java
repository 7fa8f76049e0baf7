/*
 * Supplies a fresh PathFilterSettings on every createResult call.
 */
package calmelio;

final class PathFilterSettingsFactory implements ResultSupplier
{
	public final Persistable createResult()
	{
		return new PathFilterSettings();
	}
}
