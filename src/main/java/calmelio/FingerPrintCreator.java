package calmelio;

/**
 * Creates the accepted host keys stored as FingerPrint in repositories.xml.
 */
final class FingerPrintCreator implements ResultSupplier {

	FingerPrintCreator(ConnectionTypes connectionType) {
	}

	public final Persistable createResult() {
		// Each call returns a new HostKey without parameters.
		return new HostKey();
	}
}
