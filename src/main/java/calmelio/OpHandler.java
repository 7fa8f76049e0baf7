package calmelio;

/**
 * Operation handler.
 */
public interface OpHandler
{
	/**
	 * Start handling an operation.
	 *
	 * @param op Operation to perform
	 */
	void handleOp(ConnectionSpec op);
}
