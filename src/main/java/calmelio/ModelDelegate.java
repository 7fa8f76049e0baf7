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
		// Added listeners go to the owner's dialog factory.
		ApplierRegistry factory = MainWindow.getDialogFactoryOf(owner);
		factory.add(listener);
	}

	@Override
	public final void removeListener(ChangeMatcher listener) {
		Applier ce = toChange(listener);
		removeEventListener(ce);
	}

	@Override
	public final void removeEventListener(Applier listener) {
		TaskChain commandQueue = MainWindow.getCommandQueueOf(owner);
		commandQueue.addStep(listener);
	}

	/**
	 * Builds a new TaskChain wrapper on every call, using the owner's application frame and cache
	 * store.
	 */
	private Applier toChange(ChangeMatcher listener) {
		ApplicationContext application = MainWindow.getApplicationOf(owner);
		EventNotifier eventNotifier = MainWindow.getCacheStoreOf(owner);
		return TaskChain.createChain(listener, application.getFrame(), eventNotifier);
	}
}
