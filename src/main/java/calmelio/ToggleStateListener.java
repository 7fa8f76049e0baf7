/*
 * Switches the owner's runnables only when the state actually changes. Each call first dispatches
 * the new state to the runnables and then records it, so a repeated activate or deactivate does
 * nothing.
 */
package calmelio;

final class ToggleStateListener implements Lifecycle {
	private RunnableManager owner;

	ToggleStateListener(RunnableManager m) {
		this.owner = m;
	}

	public final void deactivate() {
		if (RunnableManager.isRunning(this.owner)) {
			RunnableManager.dispatchRunnables(this.owner, false);
			RunnableManager.setRunning(this.owner, false);
		}
	}

	public final void activate() {
		if (!RunnableManager.isRunning(this.owner)) {
			RunnableManager.dispatchRunnables(this.owner, true);
			RunnableManager.setRunning(this.owner, true);
		}
	}
}
