package calmelio;

final class FlagUpdater implements Runnable {
	private ModuleIndex owner;
	FlagUpdater(ModuleIndex owner) {
		this.owner = owner;
	}
	/**
	 * Copies whether the cache is empty into the context flag.
	 */
	public final void run() {
          boolean empty = ModuleIndex.getCache(owner).isEmpty();
          ModuleIndex.getContext(owner).setEmpty(empty);
	}
}
