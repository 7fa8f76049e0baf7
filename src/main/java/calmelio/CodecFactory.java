package calmelio;

/**
 * Supplies a fresh RemoteStateSettings on every call.
 */
final class CodecFactory
	implements ResultSupplier
{
	public final Persistable createResult()
	{
		return new RemoteStateSettings();
	}
}
