package calmelio;

import java.awt.event.ActionEvent;

import javax.swing.Action;

/**
 * Implements the copy action.
 */
public final class CopyAction extends SelectionEnabledAction {
	/**
	 * Constructor.
	 * @param panelProvider the provider for the identifier of all panels
	 */
	public CopyAction(final PanelProvider panelProvider) {		
        super(panelProvider);
    }
	
	/**
	 * {@inheritDoc}
	 */
	protected final boolean isApplicable(final Editor editor) {
		// Copy is offered for every editor, whatever its state.
		return true;
	}
	
	/**
	 * {@inheritDoc}
	 */
	protected final void perform(final Editor editor) {
		// Delegates to the editor's own "copy" entry in its action map, so that entry must exist.
		final Action cMenuAction = editor.getActionMap().get("copy"); 

		// The event names the editor as source and carries an empty command string.
		final ActionEvent evt = new ActionEvent(editor, 
			ActionEvent.ACTION_PERFORMED, "");

		cMenuAction.actionPerformed(evt);			
	}
}
