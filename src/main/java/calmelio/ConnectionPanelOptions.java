/*
 * Preferences page for connection settings: getComponent2 lays out the four fields, load copies
 * ConnectionOptions into them, and save writes them back in the same order. The time-out and the
 * SSH close delay are integer options bounded to 1 to 60 and 1 to 15 minutes. If save throws
 * UserInputException partway, the options set before the throw keep their new values.
 */
package calmelio;

import javax.swing.JComponent;

/**
 * The "Connection" preferences page: the connection time-out, the logging of the client-server
 * traffic and the reuse of SSH connections.
 */
final class ConnectionPanelOptions implements ComponentSource {

	private final IntegerOption timeout = IntegerOption.ofRange("Connection time-out (minutes)", 1, 60);
	private final CheckBoxField logging = new CheckBoxField("Log the communication with the server");
	private final CheckBoxField sshCache = new CheckBoxField("Keep SSH connections open for reuse");
	private final IntegerOption sshCloseDelay = IntegerOption.ofRange("Close unused SSH connections after (minutes)", 1, 15);

	/**
	 * Each call builds a new container around the same four field objects.
	 */
	public final JComponent getComponent2() {
		MnemonicAssigner binder = MnemonicAssigner.create();
		this.timeout.getModel().addToBuilder(binder);
		this.logging.addTo(binder);
		this.sshCache.addTo(binder);
		this.sshCloseDelay.getModel().addToBuilder(binder);
		// Mnemonics are assigned only after all four fields are registered, so no two share a key.
		binder.assignMnemonics();

		FormBuilder builder = new FormBuilder();
		builder.addColumn();
		builder.addBorderColumn();
		builder.addColumn();
		builder.addColumnStretchOnResize();
		builder.addRow();
		builder.addSmallGapRow();
		builder.addRow();
		builder.addSmallGapRow();
		builder.addRow();
		builder.addSmallGapRow();
		builder.addRow();
		// The fields go on rows 0, 2, 4 and 6, with small gaps between them; the two check boxes
		// span all four columns.
		builder.add(this.timeout.getModel(), 0, 0);
		builder.add(this.logging.getHelpComponent(), 2, 0, 1, 4);
		builder.add(this.sshCache.getHelpComponent(), 4, 0, 1, 4);
		builder.add(this.sshCloseDelay.getModel(), 6, 0);
		return builder.getContainer();
	}

	public final String getTitle() {
		return "Connection";
	}

	public final void save(ConnectionOptions options) throws UserInputException {
		options.setConnectionTimeout(this.timeout.getIntValue());
		options.setLoggingEnabled(this.logging.isSelected());
		options.setSshCacheEnabled(this.sshCache.isSelected());
		options.setSshDelayedCloseTimeout(this.sshCloseDelay.getIntValue());
	}

	/**
	 * Fields are filled in the same order in which save reads them.
	 */
	public final void load(ConnectionOptions options) {
		this.timeout.setValue(options.getConnectionTimeout());
		this.logging.setSelected(options.isLoggingEnabled());
		this.sshCache.setSelected(options.isSshCacheEnabled());
		this.sshCloseDelay.setValue(options.getSshDelayedCloseTimeout());
	}
}
