package calmelio;

final class ValueSetter implements Runnable {
	private DirectoryNode2 value;
	private ModuleIndex owner;
	ValueSetter(ModuleIndex owner, DirectoryNode2 value) {
		this.owner = owner;
		this.value = value;
	}
	/**
	 * Indexes the given tree, starting at the repository root path.
	 */
	public final void run() {
		ModuleIndex.buildIndex(owner, value, RepositoryPath.ROOT);
	}
}
