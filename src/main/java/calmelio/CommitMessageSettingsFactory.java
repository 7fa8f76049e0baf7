/*
 * Supplies a newly constructed CommitMessageSettings as a Persistable on each call.
 */
package calmelio;

final class CommitMessageSettingsFactory implements ResultSupplier {

	public final Persistable createResult() {
		return new CommitMessageSettings();
	}
}
