package calmelio;

final class FlagUpdater implements Runnable {
	private ModuleIndex owner;
	FlagUpdater(ModuleIndex owner) {
		this.owner = owner;
	}
	/**
	 * Applies the collected remote states to the tree and refreshes the view, reloading it when
	 * the tree was changed.
	 */
	public final void run() {
          boolean empty = ModuleIndex.getCache(owner).flush();
          ModuleIndex.getContext(owner).refresh(empty);
	}
}
