/*
 * Runnable that builds the owner's module index from the stored working-directory node, starting
 * at the root repository path.
 */
package calmelio;

final class ValueSetter implements Runnable {
	private WorkingDirectoryNode value;
	private ModuleIndex owner;
	ValueSetter(ModuleIndex owner, WorkingDirectoryNode value) {
		this.owner = owner;
		this.value = value;
	}
	public final void run() {
		ModuleIndex.buildIndex(owner, value, RepositoryPath.ROOT);
	}
}
