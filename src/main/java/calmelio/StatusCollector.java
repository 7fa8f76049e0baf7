/*
 * Folds the state of each node that TreeUtils.forEachNode visits into one UpdateStatus, starting
 * from null; a null root yields null.
 */
package calmelio;

final class StatusCollector implements ObjectConsumer {

	public static UpdateStatus collectStatus(WorkingDirectoryNode root) {
    if (root == null) {
      return null;
    } else {
      StatusCollector collector = new StatusCollector();
      TreeUtils.forEachNode(root, collector);
      return collector.status;
    }
  }

	private UpdateStatus status;

	private StatusCollector() {
	}

	public final void accept(Object target) {
		WorkingFileNode node = (WorkingFileNode)target;
		// Once NEEDS_REFRESH is reached, later nodes cannot change the result.
		if (status != UpdateStatus.NEEDS_REFRESH) {
			status = UpdateStatus.resolve(status, node.getState());
		}
	}
}
