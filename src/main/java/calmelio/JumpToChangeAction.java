/*
 * Subclasses choose a RevealTarget from the caret's line, the editor buffer and the document's
 * navigation source. setSelection has to run before the action is performed: it stores the
 * viewport, computes the target and enables the action only when the target is non-null.
 * performAction passes the viewport and target to FocusHelper.focusComponent and then fires the
 * caret listener.
 */
package calmelio;

abstract class JumpToChangeAction extends SmartAction {
    private final CaretFocusListener caretListener;
    private EditorViewport selection;
    private RevealTarget target;

    protected abstract RevealTarget createTarget(TextBlockLine token,
        LineRootElement diffModel, DiffNavigationSource spOptions);

    protected JumpToChangeAction(final CaretFocusListener caretListener) {
        this.caretListener = caretListener;
    }

    public final void performAction() {
        // Both fields come from setSelection, which leaves target null whenever it disables the
        // action.
        Preconditions.requireNonNull(selection);
        Preconditions.requireNonNull(target);

        FocusHelper.focusComponent(selection, target);
        caretListener.fireChanged();
    }

    public final void setSelection(final EditorViewport selection_) {
        // The viewport is kept even when the target below ends up null.
        this.selection = selection_;

        RevealTarget newTarget;
        if (selection_ == null) {
            newTarget = null;
        } else {
            final Editor editor = selection_.getEditor();
            if (!editor.isEnabled()) {
                newTarget = null;
            } else {
                final TextBlockLine line = selection_.getCaretToken();
                if (line == null) {
                    newTarget = null;
                } else {
                    final LineRootElement model = editor.getDocument().getBuffer();
                    // The document source must be a DiffNavigationSource, or the cast throws.
                    newTarget = createTarget(line, model, (DiffNavigationSource) selection_
                            .getDocument().getSource());
                }
            }
        }
        target = newTarget;
        // A null viewport, a disabled editor or a caret with no token line each leave the target
        // null and disable the action.
        setEnabled(target != null);
    }
}
