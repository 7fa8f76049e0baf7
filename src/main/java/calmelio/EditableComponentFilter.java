/*
 * Text action that is enabled only for a target that is editable and has a selection according to
 * TextLineUtils.hasSelection.
 */
package calmelio;

import javax.swing.text.JTextComponent;

final class EditableComponentFilter extends TextComponentAction {
    EditableComponentFilter(String title, JTextComponent target,
                                      String message) {
        super(title, target, message);
    }
    
    protected final boolean isEnabledFor(JTextComponent target) {
	return target.isEditable() && TextLineUtils.hasSelection(target);
    }
}
