/*
 * Supplies a new ViewPreferences each time a Persistable result is requested.
 */
package calmelio;

final class StreamCodecFactory
	implements ResultSupplier
{
	public final Persistable createResult()
	{
		return new ViewPreferences();
	}
}
