/*
 * Routes listener registration to the owning MainWindow: a ChangeMatcher is first wrapped into an
 * Applier chain, which is then handed to a RunnableManager taken from the owner. Adding goes to
 * the dialog factory and removing goes to the command queue.
 */
package calmelio;

/**
 * <code>ModelDelegate</code> forwards the listener registration to the parts of the owning
 * <code>MainWindow</code>.
 */

final class ModelDelegate implements ListenerRegistry {
	private MainWindow owner;

	ModelDelegate(MainWindow owner) {
		this.owner = owner;
	}

	@Override
	public final void addListener(ChangeMatcher listener) {
		Applier ce = toChange(listener);
		addEventListener(ce);
	}

	@Override
	public final void addEventListener(Applier listener) {
		RunnableManager factory = MainWindow.getDialogFactoryOf(owner);
		factory.addRunnable(listener);
	}

	@Override
	public final void removeListener(ChangeMatcher listener) {
		Applier ce = toChange(listener);
		removeEventListener(ce);
	}

	@Override
	public final void removeEventListener(Applier listener) {
		RunnableManager commandQueue = MainWindow.getCommandQueueOf(owner);
		commandQueue.addRunnable(listener);
	}

	/**
	 * Builds a new chain on every call from the owner's application event handler and cache store.
	 */
	private Applier toChange(ChangeMatcher listener) {
		AppModel application = MainWindow.getApplicationOf(owner);
		ResultHandler3 eventNotifier = MainWindow.getCacheStoreOf(owner);
		return TaskChain.createChain(listener, application.getEventHandler(), eventNotifier);
	}
}
