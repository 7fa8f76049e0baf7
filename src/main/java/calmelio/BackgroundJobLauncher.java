/*
 * Each call creates a new WorkerQueue and enqueues a PlainJobRunner that wraps this launcher and
 * the given Applier.
 */
package calmelio;

final class BackgroundJobLauncher implements Callback {
	BackgroundJobLauncher(SettingsLoader aProjectSettingLoader) {
	}

	public final void call(Applier applier) {
		WorkerQueue queue = new WorkerQueue();
		queue.enqueue(new PlainJobRunner(this, applier));
	}

}
