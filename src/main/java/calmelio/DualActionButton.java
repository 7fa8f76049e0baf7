/*
 * Message panel with an affirmative button and a cancel button; the creation flag chooses which of
 * the two createButton returns.
 */
package calmelio;

import javax.swing.JButton;

public final class DualActionButton extends MessagePanel {

	public static QDialogBase create(String s, String s1, String s2, MessageDialogIcon icon, String s3, String s4, boolean flag) {
		return new DualActionButton(icon, s, s1, s2, s3, s4, flag);
	}

    private DualActionButton(MessageDialogIcon icon, String s, String s1, String s2, String s3, String s4, boolean flag) {
		super(icon, s, s1, s2);
		label = s3;
		altLabel = s4;
		defaultFirst = flag;
		createComponent();
    }

    /**
     * Only the affirmative button takes mnemonics from the assigner; defaultFirst true returns it,
     * false returns the cancel button.
     */
    protected final JButton createButton(ButtonBar buttonBar, MnemonicAssigner assigner) {
		JButton button = newButton(label, 2, DialogAnswer.affirmation, buttonBar, assigner);
		JButton button1 = newButton(altLabel, 1, DialogAnswer.cancel, buttonBar, null);
	
		if (defaultFirst) {
			return button;
		} else {
			return button1;
		}
    }
    
    private final boolean defaultFirst;
    private final String label;
    private final String altLabel;

}
