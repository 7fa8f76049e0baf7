/*
 * Keeps the owner's active-runnables collection in step with entry events. Each update locks that
 * collection itself, so it cannot interleave with other code that synchronizes on it. A null
 * listener fails the precondition before any change is made.
 */
package calmelio;

final class ListenerRegistrar implements EntryListener {
	private RunnableManager owner;

	ListenerRegistrar(RunnableManager m) {
		this.owner = m;
	}

	public final void entryAdded(BooleanListener runnable) {
		Preconditions.requireNonNull(runnable);
		synchronized (RunnableManager.getActiveRunnables(this.owner)) {
			RunnableManager.getActiveRunnables(this.owner).add(runnable);
		}
	}

	public final void entryRemoved(BooleanListener runnable) {
		Preconditions.requireNonNull(runnable);
		synchronized (RunnableManager.getActiveRunnables(this.owner)) {
			RunnableManager.getActiveRunnables(this.owner).remove(runnable);
		}
	}
}
