package calmelio;

/**
 * Calls SettingsLoader.showStartupTips for the stored context whenever this task is run.
 */
final class StartupTipsTask implements Runnable {

	private ResultHandler3 context;
	private SettingsLoader	loader;

	StartupTipsTask(SettingsLoader loader, ResultHandler3 context) {
		this.loader = loader;
		this.context = context;
	}

	@Override
	public final void run() {
		SettingsLoader.showStartupTips(this.loader, this.context);
	}
}
