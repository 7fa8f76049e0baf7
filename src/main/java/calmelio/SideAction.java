package calmelio;

/**
 * Base class of actions that apply changes between the two sides of a merge panel.
 */
abstract class SideAction extends CaretSensitiveAction {

    /**
     * The panel the action belongs to.
     */
    private final MergePanel context;

    /**
     * The side that is belongs to the action.
     */
    private final EditorViewport targetSide;

    /**
     * Creates a new action for the given side.
     *
     * @param context the panel for which the action is created.
     * @param targetSide  the side of the panel the action belongs to.
     */
    protected SideAction(MergePanel context,EditorViewport targetSide) {
        super(context.getPaneLinker());
        // The target must be one of the panel's two editors.
        Preconditions.check(targetSide == context.getLeftEditor() || targetSide == context.getRightEditor(),"");
        this.context = context;
        this.targetSide = targetSide;
    }

    /**
     * Applies the changes of the given line.
     *
     * @param   fser        the editor the line belongs to.
     * @param   dest         the line.
     */
    protected final void performAction(Editor fser,TextBlockLine dest) {
        // The line must be a DiffTextLine, or the cast throws.
        DiffTextLine line = (DiffTextLine) dest;
        DiffBlock targetLine;
        // Nothing happens when the line has no matching node.
        if ((targetLine = (DiffBlock) FocusHelper.findAlternateNode(fser,line)) != null) {
            // The other side is whichever editor is not the target.
            EditorViewport otherSide = this.targetSide == this.context.getLeftEditor() ? this.context.getRightEditor() : this.context.getLeftEditor();
            // Uses the found node when the event comes from the target side's editor, and its
            // counterpart when it comes from the other side.
            DiffBlock sourceLine = fser == this.targetSide.getEditor() ? targetLine : targetLine.getPartner();

            MergeAction.applyChanges(
                sourceLine,
                this.targetSide,
                sourceLine.getPartner(),
                otherSide,
                this.context.getSettings().isFocusNextChangeAfterTakingChange()
            );
        }
    }

    /**
     * Updates the enabled state of the action.
     */
    protected final void updateState(Editor fser,TextBlockLine dest) {
        DiffTextLine line = (DiffTextLine) dest;
        // Enabled only when the caret token on the opposite side is available and the line has a
        // matching node.
        this.setEnabled(
            (this.targetSide == this.context.getLeftEditor()  ? this.context.getRightTextComponent().getDocument().isModified() : this.context.getLeftTextComponent().getDocument().isModified()) &&
            FocusHelper.findAlternateNode(fser,line) != null
        );
    }
}
