package calmelio;

/**
 * Calls SettingsLoader.clearCache for the stored context whenever this task is run.
 */
final class ReloadTask2 implements Runnable {

	private ResultHandler3 context;
	private SettingsLoader	loader;

	ReloadTask2(SettingsLoader loader, ResultHandler3 context) {
		this.loader = loader;
		this.context = context;
	}

	@Override
	public final void run() {
		SettingsLoader.clearCache(this.loader, this.context);
	}
}
