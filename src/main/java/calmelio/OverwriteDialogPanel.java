/*
 * Message panel that asks whether to overwrite, offering single and "All" variants plus Cancel.
 */
package calmelio;

import javax.swing.JButton;

final class OverwriteDialogPanel extends MessagePanel {
    
    OverwriteDialogPanel(OverwriteBackupPrompt prompt,
	  MessageDialogIcon icon, String caption_, String message,
	  String title) {
	super(icon, caption_, message, title);
    }
    
    protected final JButton createButton(ButtonBar bb, MnemonicAssigner ma) {
	JButton rv;

	// Each button carries a numeric code. The four overwrite and skip choices all answer
	// affirmation, and only Cancel answers cancel. Cancel is added without a mnemonic assigner,
	// and the Overwrite button is returned.
	rv = newButton("Overwrite", 8,
		       DialogAnswer.affirmation, bb, ma);
	newButton("Overwrite All", 24,
		  DialogAnswer.affirmation, bb, ma);
	newButton("Skip", 4,
		  DialogAnswer.affirmation, bb, ma);
	newButton("Skip All", 20, DialogAnswer.affirmation, bb, ma);
	newButton(DialogText.getCancelLabel(), 1,
		  DialogAnswer.cancel, bb, null);
	return rv;
    }
}
