package calmelio;

/**
 * Finds the change at the caret of a comparison editor, and moves the caret, the view and the
 * focus of an editor to a change.
 */
final class FocusHelper
{
	private FocusHelper()
	{
	}

	/**
	 * Puts the caret at the start of the target (at its start column when it names a line),
	 * scrolls the target into view and focuses the editor.
	 */
	static void focusComponent(EditorViewport viewport, RevealTarget target)
	{
		final Editor editor = viewport.getEditor();
		editor.setCaretPosition(target.getLine() != null
			? target.getLine().getStartOffset() + target.getStart()
			: target.getLines().getFirst().getStartOffset());
		viewport.revealRange(target);
		editor.activate();
	}

	/**
	 * The change node the line belongs to; with the caret at the start of the line, a change
	 * without lines just before it is taken instead. Null when the line's node is one the
	 * document's filter accepts (an equal block).
	 */
	static ListedItem findAlternateNode(Editor editor, TextBlockLine line)
	{
		final ManagedDocument document = editor.getDocument();
		final DiffNavigationSource filter = (DiffNavigationSource) document.getSource();
		final ListedItem node = (ListedItem) line.getNodeValue();
		if (editor.getCaretPosition() == line.getStartOffset() && node.getOwner() != null)
		{
			final ListedItem before = node.getOwner().previous(node);
			if (before != null && !filter.accepts(before) && !TextNavigation.hasChange(before, document.getBuffer()))
				return before;
		}
		return filter.accepts(node) ? null : node;
	}
}
