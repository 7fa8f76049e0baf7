package calmelio;

/**
 * Shows the pending text and icon of a {@link StatusLabel} a delay after they were set.
 */
final class DelayedUpdateTask extends DelayTimer {

	private final StatusLabel owner;

	DelayedUpdateTask(StatusLabel owner, int delay, boolean restart) {
		super(delay, restart);
		this.owner = owner;
	}

	protected void run() {
		StatusLabel.flush(owner);
	}
}
