/*
 * Supplies a new RepositoryPathsOption instance on each call to createResult.
 */
package calmelio;

final class RepositoryPathsViewFactory implements ResultSupplier {

	public final Persistable createResult() {

		return new RepositoryPathsOption();
	}

}
