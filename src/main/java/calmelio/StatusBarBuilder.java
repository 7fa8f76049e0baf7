package calmelio;

import javax.swing.JComponent;
import javax.swing.JLabel;

/**
 * Builds a status bar of message labels side by side; each label shows the latest message given
 * to it.
 */
final class StatusBarBuilder {

	private final FormBuilder builder = new FormBuilder();
	private final int row = builder.addRow();

	/**
	 * Status labels use the small font.
	 */
	static void applyFont(JLabel label) {
		label.setFont(SystemFonts.smallFont());
	}

	/**
	 * Adds a label that shows the default text while it has no message.
	 */
	MessageSink addLabel(String defaultText) {
		if (builder.getColumnCount() >= 0) {
			builder.addLargeGapColumn();
		}
		MessageSink sink = new StatusLabelWatcher(defaultText);
		builder.add(sink.getComponent(), row, builder.addColumnStretchOnResize());
		return sink;
	}

	JComponent build() {
		return builder.getContainer();
	}
}
