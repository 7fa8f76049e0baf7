package calmelio;

/**
 * Sets the text of a {@link StatusLabel} on the event thread.
 */
final class StatusTextSetter implements Runnable {

	private final StatusLabel owner;
	private final String text;

	StatusTextSetter(StatusLabel owner, String text) {
		this.owner = owner;
		this.text = text;
	}

	public void run() {
		owner.setTextNow(text);
	}
}
