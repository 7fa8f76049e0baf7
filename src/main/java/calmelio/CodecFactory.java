package calmelio;

/**
 * Supplies a fresh RefreshSettings2 on every call.
 */
final class CodecFactory
	implements ResultSupplier
{
	public final Persistable createResult()
	{
		return new RefreshSettings2();
	}
}
