/*
 * Captures a loader, a window and a key so that SettingsLoader.applyUpdate can run with them
 * later, on whichever thread calls run.
 */
package calmelio;

final class ProjectLoadTask implements Runnable {

	private MainWindow window;
	private String name;
	private SettingsLoader	loader;

	ProjectLoadTask(SettingsLoader loader, MainWindow context, String key) {
		this.loader = loader;
		this.window = context;
		this.name = key;
	}

	@Override
	public final void run() {
		SettingsLoader.applyUpdate(this.loader, this.window, this.name);
	}
}
